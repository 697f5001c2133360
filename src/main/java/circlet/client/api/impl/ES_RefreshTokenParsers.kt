/*
 * Reads ES_RefreshToken from JSON, requiring the "id" and "scope" strings, and reads a JSON array
 * of them by mapping each element through that parser in order.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ES_RefreshToken
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ES_RefreshToken as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ES_RefreshToken(context: CallContext): ES_RefreshToken =
    ES_RefreshToken(
        id = asObject()["id"]!!.asValue().stringValue(),
        scope = asObject()["scope"]!!.asValue().stringValue()
    )

/**
 * Any element lacking "id" or "scope" makes the whole list fail.
 */
suspend fun JsonElement.parse_List_ES_RefreshToken(context: CallContext): List<ES_RefreshToken> =
    asArray().map { it.parse_ES_RefreshToken(context) }
