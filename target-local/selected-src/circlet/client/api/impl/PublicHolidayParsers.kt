@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PublicHoliday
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

// Reading and writing PublicHoliday as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_PublicHoliday(context: CallContext): Array<PublicHoliday> =
    asArray().map { it.parse_PublicHoliday(context) }.toTypedArray()

suspend fun JsonElement.parse_Batch_PublicHoliday(context: CallContext): Batch<PublicHoliday> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PublicHoliday(context) }
    )

suspend fun JsonElement.parse_List_PublicHoliday(context: CallContext): List<PublicHoliday> =
    asArray().map { it.parse_PublicHoliday(context) }

suspend fun JsonElement.parse_PublicHoliday(context: CallContext): PublicHoliday =
    PublicHoliday(
        id = asObject()["id"]!!.asValue().stringValue(),
        calendar = asObject()["calendar"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.parse_ADate(context),
        workingDay = asObject()["workingDay"]!!.asValue().boolValue(),
        halfDay = asObject()["halfDay"]!!.asValue().boolValue()
    )
