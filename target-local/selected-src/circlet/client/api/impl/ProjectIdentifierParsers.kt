@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ProjectIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<ProjectIdentifier>.jsonify_KOption_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_ProjectIdentifier(this, __registry) } }
}

fun KOption<ProjectIdentifier?>.jsonify_KOption_ProjectIdentifierNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_ProjectIdentifier(this, __registry) } } }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext): ProjectIdentifier =
    context.registry.deserialize(asObject(), context)
