/*
 * Builds ES_ApprovedScope values from JSON: the object parser reads the required "id" and "scope"
 * strings, and the list parser maps each array element through it, so one element missing a field
 * makes the whole list fail.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ES_ApprovedScope
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ES_ApprovedScope as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ES_ApprovedScope(context: CallContext): ES_ApprovedScope =
    ES_ApprovedScope(
        id = asObject()["id"]!!.asValue().stringValue(),
        scope = asObject()["scope"]!!.asValue().stringValue()
    )

/**
 * Keeps the array's order; an empty JSON array yields an empty list.
 */
suspend fun JsonElement.parse_List_ES_ApprovedScope(context: CallContext): List<ES_ApprovedScope> =
    asArray().map { it.parse_ES_ApprovedScope(context) }
