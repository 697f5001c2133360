@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitFileAttribute
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitFileAttribute as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitFileAttribute.jsonify_GitFileAttribute(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    value?.let { value -> __builder.put("value", value) }
    __builder.put("state", state.name)
}

suspend fun JsonElement.parse_GitFileAttribute(context: CallContext): GitFileAttribute =
    GitFileAttribute(
        name = asObject()["name"]!!.asValue().stringValue(),
        value = asObject()["value"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        state = asObject()["state"]!!.parse_GitFileAttribute_AttributeState(context)
    )

suspend fun JsonElement.parse_List_GitFileAttribute(context: CallContext): List<GitFileAttribute> =
    asArray().map { it.parse_GitFileAttribute(context) }
