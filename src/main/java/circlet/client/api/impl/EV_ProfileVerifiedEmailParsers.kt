/*
 * Reads EV_ProfileVerifiedEmail from JSON, alone or as an array. The array parser maps elements
 * through the object parser, then copies the result into a typed Array, so callers get an Array
 * rather than a List.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EV_ProfileVerifiedEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing EV_ProfileVerifiedEmail as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_EV_ProfileVerifiedEmail(context: CallContext): Array<EV_ProfileVerifiedEmail> =
    asArray().map { it.parse_EV_ProfileVerifiedEmail(context) }.toTypedArray()

/**
 * Both fields are required; "verifiedAt" is read as a long number.
 */
suspend fun JsonElement.parse_EV_ProfileVerifiedEmail(context: CallContext): EV_ProfileVerifiedEmail =
    EV_ProfileVerifiedEmail(
        email = asObject()["email"]!!.asValue().stringValue(),
        verifiedAt = asObject()["verifiedAt"]!!.asValue().longValue()
    )
