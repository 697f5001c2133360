package runtime.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode

object JsonObjectDeserializer : StdDeserializer<JsonObject>(JsonObject::class.java) {
  override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): JsonObject {
    val node = parser.codec.readTree<TreeNode>(parser)
    // The cast fails with ClassCastException when the input is not a JSON object, such as an array
    // or scalar.
    return JsonObjectWrapper(node as ObjectNode)
  }
}
