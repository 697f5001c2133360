/*
 * Reads CProductRelease, building nested objects for its version and release date. All four keys
 * are required. A missing one throws through !!, and a list fails as a whole if any release in it
 * fails.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CProductRelease
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing CProductRelease as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CProductRelease(context: CallContext): CProductRelease =
    CProductRelease(
        version = asObject()["version"]!!.parse_CProductVersion(context),
        unstable = asObject()["unstable"]!!.asValue().boolValue(),
        releaseDate = asObject()["releaseDate"]!!.parse_ADate(context),
        whatsNewLink = asObject()["whatsNewLink"]!!.asValue().stringValue()
    )

/**
 * Converts each element with parse_CProductRelease and keeps the JSON order.
 */
suspend fun JsonElement.parse_List_CProductRelease(context: CallContext): List<CProductRelease> =
    asArray().map { it.parse_CProductRelease(context) }
