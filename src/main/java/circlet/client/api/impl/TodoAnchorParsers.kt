@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TodoAnchor
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TodoAnchor as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TodoAnchor(context: CallContext): TodoAnchor =
    TodoAnchor(
        id = asObject()["id"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        tempId = asObject()["tempId"]!!.asValue().stringValue()
    )

/**
 * Writes id only when it is present, then tempId. The parser above treats a missing id and a JSON
 * null the same way.
 */
fun TodoAnchor.jsonify_TodoAnchor(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // An anchor with id null and tempId t1 becomes {"tempId":"t1"}, which parses back to the same
    // values.
    id?.let { id -> __builder.put("id", id) }
    __builder.put("tempId", tempId)
}
