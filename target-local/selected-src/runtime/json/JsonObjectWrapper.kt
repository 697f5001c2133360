package runtime.json

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.ValueNode

/** A JSON object over a Jackson node; equal when the nodes are. */
class JsonObjectWrapper(val node: ObjectNode) : JsonObject {
    override fun equals(other: Any?): Boolean = other is JsonObjectWrapper && other.node == node
    override fun hashCode(): Int = node.hashCode()
    override fun toString(): String = node.toString()
}

class JsonArrayWrapper(val node: ArrayNode) : JsonArray {
    override fun equals(other: Any?): Boolean = other is JsonArrayWrapper && other.node == node
    override fun hashCode(): Int = node.hashCode()
    override fun toString(): String = node.toString()
}

class JsonValueWrapper(val node: ValueNode) : JsonValue {
    override fun equals(other: Any?): Boolean = other is JsonValueWrapper && other.node == node
    override fun hashCode(): Int = node.hashCode()
    override fun toString(): String = node.toString()
}

/**
 * A JSON object kept as the text it arrived in, written out unchanged.
 */
class RawJsonObject(val serialized: String) : JsonObject {
    override fun toString(): String = serialized
}
