@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PublicHolidayCalendarRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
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
import runtime.json.unwrap

// Reading and writing PublicHolidayCalendarRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_PublicHolidayCalendarRecord(context: CallContext): Batch<Ref<PublicHolidayCalendarRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PublicHolidayCalendarRecord(context) }
    )

suspend fun JsonElement.parse_PublicHolidayCalendarRecord(context: CallContext): PublicHolidayCalendarRecord =
    PublicHolidayCalendarRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        externalId = asObject()["externalId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        holidaysCount = asObject()["holidaysCount"]!!.asValue().intValue(),
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_PublicHolidayCalendarRecord(context: CallContext): Ref<PublicHolidayCalendarRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PublicHolidayCalendarRecord(ctx) }!!
