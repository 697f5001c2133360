/*
 * Encodes ProjectIdentifier, either an Id or a Key, as an object tagged by className, and wraps it
 * for optional KOption fields. Writer and reader must agree on the tag strings, which come from
 * the subclass simple names.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.get
import runtime.json.stringValue
import runtime.json.asValue
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ProjectIdentifier as JSON: objects by field name, references by selector, enums by name,
// the nested identifier classes by their "className".

fun KOption<ProjectIdentifier>.jsonify_KOption_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only a KOption.Value writes the value key; any other KOption leaves the builder untouched,
    // so the key is absent.
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_ProjectIdentifier(this, __registry) } }
}

fun KOption<ProjectIdentifier?>.jsonify_KOption_ProjectIdentifierNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Value(null) writes an explicit JSON null under value, which a reader can tell apart from an
    // absent key.
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_ProjectIdentifier(this, __registry) } } }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // simpleName yields Id or Key, the strings parse_ProjectIdentifier matches; renaming either
    // subclass breaks reading.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ProjectIdentifier.Id -> { __builder.put("id", id) }
        is ProjectIdentifier.Key -> { __builder.put("key", key) }
    }
}

/**
 * Example: {"className":"Key","key":"ABC"} becomes ProjectIdentifier.Key("ABC"); a missing or
 * unmatched className calls error, throwing IllegalStateException with that value, possibly null,
 * in the message.
 */
suspend fun JsonElement.parse_ProjectIdentifier(context: CallContext): ProjectIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> ProjectIdentifier.Id(asObject()["id"]!!.asValue().stringValue())
        "Key" -> ProjectIdentifier.Key(asObject()["key"]!!.asValue().stringValue())
        else -> error("Unknown ProjectIdentifier: $className")
    }
