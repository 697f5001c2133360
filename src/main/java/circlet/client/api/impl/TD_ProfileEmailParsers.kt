/*
 * Reads TD_ProfileEmail from JSON, either as one object or as an array built by mapping each
 * element through the single-object parser.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.asArray
import runtime.json.map
import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading TD_ProfileEmail as JSON: objects by field name.

suspend fun JsonElement.parse_TD_ProfileEmail(context: CallContext): TD_ProfileEmail =
    TD_ProfileEmail(
        id = asObject()["id"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue()
    )

/**
 * toTypedArray builds an Array from the mapped list, and an empty JSON array gives an empty Array.
 */
suspend fun JsonElement.parse_Array_TD_ProfileEmail(context: CallContext): Array<TD_ProfileEmail> =
    asArray().map { it.parse_TD_ProfileEmail(context) }.toTypedArray()
