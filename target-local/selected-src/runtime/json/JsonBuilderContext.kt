package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Builds the fields of a JSON object node. Null values are written as JSON null.
 */
class JsonBuilderContext(val __node: ObjectNode, val __factory: JsonNodeFactory, val __mapper: ObjectMapper) {
    val factory: JsonNodeFactory get() = __factory
    val mapper: ObjectMapper get() = __mapper

    fun put(key: String, value: String?) { __node.put(key, value) }
    fun put(key: String, value: Int?) { __node.put(key, value) }
    fun put(key: String, value: Long?) { __node.put(key, value) }
    fun put(key: String, value: Short?) { __node.put(key, value) }
    fun put(key: String, value: Double?) { __node.put(key, value) }
    fun put(key: String, value: Float?) { __node.put(key, value) }
    fun put(key: String, value: Boolean?) { __node.put(key, value) }
    fun put(key: String, value: BigDecimal?) { __node.put(key, value) }
    fun put(key: String, value: BigInteger?) { __node.put(key, value) }
    fun put(key: String, value: JsonNode?) { __node.set<JsonNode>(key, value ?: NullNode.instance) }
    fun put(key: String, value: JsonElement?) { __node.set<JsonNode>(key, value?.let { toNode(it) } ?: NullNode.instance) }

    fun put(key: String, value: Map<String, String?>?) {
        if (value == null) __node.putNull(key)
        else __node.set<JsonNode>(key, __factory.objectNode().apply { value.forEach { (k, v) -> put(k, v) } })
    }

    fun put(key: String, value: List<String?>?) {
        if (value == null) __node.putNull(key)
        else __node.set<JsonNode>(key, __factory.arrayNode().apply { value.forEach { add(it) } })
    }

    /** A nested object under [key]. */
    fun put(key: String, worker: JsonBuilderContext.() -> Unit) {
        JsonBuilderContext(__node.putObject(key), __factory, __mapper).worker()
    }

    fun putArray(key: String, worker: JsonArrayBuilderContext.() -> Unit) {
        JsonArrayBuilderContext(__node.putArray(key), __factory, __mapper).worker()
    }

    @JvmName("putArrayOnKey")
    fun String.putArray(worker: JsonArrayBuilderContext.() -> Unit) = putArray(this, worker)

    /** A value of any kind under [key], built by [worker]; nothing set gives null. */
    fun putValue(key: String, worker: JsonValueBuilderContext.() -> Unit) {
        putContext(key).worker()
        if (!__node.has(key)) __node.putNull(key)
    }

    @JvmName("putValueOnKey")
    fun String.putValue(worker: JsonValueBuilderContext.() -> Unit) = putValue(this, worker)

    /** A context that sets the value under [key]. */
    fun putContext(key: String): JsonValueBuilderContext =
        JsonValueBuilderContext({ __node.set<JsonNode>(key, it) }, __factory, __mapper)

    /** Copies all fields of [obj]. */
    fun putAll(obj: JsonObject) {
        __node.setAll<JsonNode>(toNode(obj) as ObjectNode)
    }
}

/**
 * Builds the elements of a JSON array node.
 */
class JsonArrayBuilderContext(val __node: ArrayNode, val __factory: JsonNodeFactory, val __mapper: ObjectMapper) {
    val factory: JsonNodeFactory get() = __factory
    val mapper: ObjectMapper get() = __mapper

    fun push(value: String?) { __node.add(value) }
    fun push(value: Int?) { __node.add(value) }
    fun push(value: Long?) { __node.add(value) }
    fun push(value: Double?) { __node.add(value) }
    fun push(value: Float?) { __node.add(value) }
    fun push(value: Boolean?) { __node.add(value) }
    fun push(value: BigDecimal?) { __node.add(value) }
    fun push(value: JsonNode?) { __node.add(value ?: NullNode.instance) }
    fun push(value: JsonElement?) { __node.add(value?.let { toNode(it) } ?: NullNode.instance) }

    /** An object element. */
    fun push(worker: JsonBuilderContext.() -> Unit) {
        JsonBuilderContext(__node.addObject(), __factory, __mapper).worker()
    }

    /** An element of any kind; nothing set gives null. */
    fun pushValue(worker: JsonValueBuilderContext.() -> Unit) {
        var node: JsonNode? = null
        JsonValueBuilderContext({ node = it }, __factory, __mapper).worker()
        __node.add(node ?: NullNode.instance)
    }

    /** A context that adds one element when its value is set. */
    fun pushContext(): JsonValueBuilderContext = JsonValueBuilderContext({ __node.add(it) }, __factory, __mapper)
}

/**
 * Sets one value of any kind through [nodeSetter].
 */
class JsonValueBuilderContext(val nodeSetter: (JsonNode) -> Unit, val factory: JsonNodeFactory, val mapper: ObjectMapper) {
    fun value(value: String?) = nodeSetter(value?.let { factory.textNode(it) } ?: NullNode.instance)
    fun value(value: Int?) = nodeSetter(value?.let { factory.numberNode(it) } ?: NullNode.instance)
    fun value(value: Long?) = nodeSetter(value?.let { factory.numberNode(it) } ?: NullNode.instance)
    fun value(value: Double?) = nodeSetter(value?.let { factory.numberNode(it) } ?: NullNode.instance)
    fun value(value: Float?) = nodeSetter(value?.let { factory.numberNode(it) } ?: NullNode.instance)
    fun value(value: Boolean?) = nodeSetter(value?.let { factory.booleanNode(it) } ?: NullNode.instance)
    fun value(value: BigDecimal?) = nodeSetter(value?.let { factory.numberNode(it) } ?: NullNode.instance)
    fun value(value: JsonElement?) = nodeSetter(value?.let { toNode(it) } ?: NullNode.instance)

    /** An object value. */
    fun value(worker: JsonBuilderContext.() -> Unit) {
        val node = factory.objectNode()
        JsonBuilderContext(node, factory, mapper).worker()
        nodeSetter(node)
    }

    /** An array value. */
    fun array(worker: JsonArrayBuilderContext.() -> Unit) {
        val node = factory.arrayNode()
        JsonArrayBuilderContext(node, factory, mapper).worker()
        nodeSetter(node)
    }
}

/** The Jackson node of an element; a raw object is parsed. */
internal fun toNode(element: JsonElement): JsonNode =
    if (element is RawJsonObject) jsonTreeParser.readTree(element.serialized) else unwrap(element)
