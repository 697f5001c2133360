/*
 * Converts CFEnumValueIdentifier by hand, without the registry. Each variant is written as
 * "className" plus one field: Id carries "id" and Name carries "name". The reader picks the
 * variant from "className" alone, so the two sides must agree on these names.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing CFEnumValueIdentifier as JSON: the nested identifier classes by their "className".

fun CFEnumValueIdentifier.jsonify_CFEnumValueIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // This must be the same simple name that the reader's when branches match, "Id" or "Name".
    __builder.put("className", this::class.simpleName!!)
    // A subclass other than Id or Name falls through and gets only "className".
    when (this) {
        is CFEnumValueIdentifier.Id -> { __builder.put("id", id) }
        is CFEnumValueIdentifier.Name -> { __builder.put("name", name) }
    }
}

/**
 * {"className":"Name","name":"x"} gives Name("x"). An unknown or missing "className" throws
 * IllegalStateException, for example "Unknown CFEnumValueIdentifier: null".
 */
suspend fun JsonElement.parse_CFEnumValueIdentifier(context: CallContext): CFEnumValueIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> CFEnumValueIdentifier.Id(asObject()["id"]!!.asValue().stringValue())
        "Name" -> CFEnumValueIdentifier.Name(asObject()["name"]!!.asValue().stringValue())
        else -> error("Unknown CFEnumValueIdentifier: $className")
    }
