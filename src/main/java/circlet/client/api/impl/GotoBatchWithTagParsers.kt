/*
 * Reads GotoBatchWithTag values, and arrays of them, from JSON. Each value pairs a string "tag"
 * with a page of GoToEverythingItem. Each item carries a "weight" and polymorphic details that the
 * registry-backed details parser builds.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToEverythingItem
import circlet.client.api.GotoBatchWithTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.batch.Batch
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GotoBatchWithTag as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GotoBatchWithTag(context: CallContext): GotoBatchWithTag =
    GotoBatchWithTag(
        tag = asObject()["tag"]!!.asValue().stringValue(),
        batch = asObject()["batch"]!!.parse_Batch_GoToEverythingItem(context)
    )

/**
 * Here "next" may be missing and then stays null. "data" is still required, and its elements keep
 * array order.
 */
suspend fun JsonElement.parse_Batch_GoToEverythingItem(context: CallContext): Batch<GoToEverythingItem> =
    Batch(
        next = asObject()["next"]?.asValue()?.stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToEverythingItem(context) }
    )

/**
 * "data" is null when missing or JSON null and is otherwise parsed as GoToEverythingItemDetails.
 * "weight" is a required int.
 */
suspend fun JsonElement.parse_GoToEverythingItem(context: CallContext): GoToEverythingItem =
    GoToEverythingItem(
        data = asObject()["data"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GoToEverythingItemDetails(context) },
        weight = asObject()["weight"]!!.asValue().intValue()
    )

/**
 * Maps array elements in order.
 */
suspend fun JsonElement.parse_List_GotoBatchWithTag(context: CallContext): List<GotoBatchWithTag> =
    asArray().map { it.parse_GotoBatchWithTag(context) }
