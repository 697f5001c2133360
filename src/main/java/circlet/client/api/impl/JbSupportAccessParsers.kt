/*
 * Converts JbSupportAccess enum values to and from JSON as the bare constant name, so both
 * directions must agree on the exact spelling.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.support.JbSupportAccess
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing JbSupportAccess as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun JbSupportAccess.jsonify_JbSupportAccess(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes a plain string rather than an object, so renaming a constant changes the value sent.
    __builder.value(name)
}

/**
 * valueOf throws IllegalArgumentException for a name with no matching constant.
 */
suspend fun JsonElement.parse_JbSupportAccess(context: CallContext): JbSupportAccess =
    JbSupportAccess.valueOf(asValue().stringValue())
