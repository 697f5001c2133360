@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitFileProperties
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.unwrap

// Reading and writing GitFileProperties as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitFileProperties.jsonify_GitFileProperties(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    lfs?.let { lfs -> __builder.put("lfs", lfs) }
    executable?.let { executable -> __builder.put("executable", executable) }
    attributes.let { attributes -> __builder.putArray("attributes") { attributes.forEach { item -> pushValue { value { item.jsonify_GitFileAttribute(this, __registry) } } } } }
}

suspend fun JsonElement.parse_GitFileProperties(context: CallContext): GitFileProperties =
    GitFileProperties(
        lfs = asObject()["lfs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        executable = asObject()["executable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        attributes = asObject()["attributes"]!!.parse_List_GitFileAttribute(context)
    )
