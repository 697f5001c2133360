/*
 * Reads the id-less PublicHolidayShort, either singly or as a page. The page requires "next" and
 * "data", takes "totalCount" as optional, and parses each element of "data" as a short holiday.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing PublicHolidayShort as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_PublicHolidayShort(context: CallContext): Batch<PublicHolidayShort> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PublicHolidayShort(context) }
    )

/**
 * All five fields are required, and a missing key throws at its !!. The date goes through
 * parse_ADate, and calendar is kept as a plain string.
 */
suspend fun JsonElement.parse_PublicHolidayShort(context: CallContext): PublicHolidayShort =
    PublicHolidayShort(
        calendar = asObject()["calendar"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.parse_ADate(context),
        workingDay = asObject()["workingDay"]!!.asValue().boolValue(),
        halfDay = asObject()["halfDay"]!!.asValue().boolValue()
    )
