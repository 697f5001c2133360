package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/** Writes a JsonObject embedded in another object as its JSON. */
object JsonObjectSerializer : StdSerializer<JsonObject>(JsonObject::class.java) {
    override fun serialize(value: JsonObject, gen: JsonGenerator, provider: SerializerProvider) {
        if (value is RawJsonObject) gen.writeRawValue(value.serialized) else gen.writeTree(toNode(value))
    }
}

object JsonArraySerializer : StdSerializer<JsonArray>(JsonArray::class.java) {
    override fun serialize(value: JsonArray, gen: JsonGenerator, provider: SerializerProvider) = gen.writeTree(toNode(value))
}

object JsonArrayDeserializer : StdDeserializer<JsonArray>(JsonArray::class.java) {
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): JsonArray =
        JsonArrayWrapper(parser.codec.readTree<TreeNode>(parser) as ArrayNode)
}
