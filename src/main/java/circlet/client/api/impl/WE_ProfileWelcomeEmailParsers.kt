/*
 * Reads WE_ProfileWelcomeEmail records from JSON. The array parser maps each element through the
 * single parser and copies the results into a typed array, keeping their order. Each record needs
 * email as a string and sentAt as a long.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WE_ProfileWelcomeEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing WE_ProfileWelcomeEmail as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_WE_ProfileWelcomeEmail(context: CallContext): Array<WE_ProfileWelcomeEmail> =
    asArray().map { it.parse_WE_ProfileWelcomeEmail(context) }.toTypedArray()

/**
 * Both keys are required; if either is missing, !! throws, and the exception ends the whole array
 * parse.
 */
suspend fun JsonElement.parse_WE_ProfileWelcomeEmail(context: CallContext): WE_ProfileWelcomeEmail =
    WE_ProfileWelcomeEmail(
        email = asObject()["email"]!!.asValue().stringValue(),
        sentAt = asObject()["sentAt"]!!.asValue().longValue()
    )
