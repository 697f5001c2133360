@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PublicHolidayRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing PublicHolidayRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_Ref_PublicHolidayRecord(context: CallContext): Array<Ref<PublicHolidayRecord>> =
    asArray().map { it.parse_Ref_PublicHolidayRecord(context) }.toTypedArray()

suspend fun JsonElement.parse_List_Ref_PublicHolidayRecord(context: CallContext): List<Ref<PublicHolidayRecord>> =
    asArray().map { it.parse_Ref_PublicHolidayRecord(context) }

suspend fun JsonElement.parse_PublicHolidayRecord(context: CallContext): PublicHolidayRecord =
    PublicHolidayRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        calendar = asObject()["calendar"]!!.parse_Ref_PublicHolidayCalendarRecord(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.parse_ADate(context),
        workingDay = asObject()["workingDay"]!!.asValue().boolValue(),
        halfDay = asObject()["halfDay"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_PublicHolidayRecord(context: CallContext): Ref<PublicHolidayRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PublicHolidayRecord(ctx) }!!
