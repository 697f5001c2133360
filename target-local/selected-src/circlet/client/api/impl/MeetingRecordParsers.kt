@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MeetingRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MeetingRecord(context: CallContext): MeetingRecord =
    MeetingRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        start = asObject()["start"]!!.parse_KDateTime(context),
        end = asObject()["end"]!!.parse_KDateTime(context),
        summary = asObject()["summary"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        allDay = asObject()["allDay"]!!.asValue().boolValue(),
        locations = asObject()["locations"]!!.parse_List_Ref_TD_Location(context),
        participants = asObject()["participants"]!!.parse_List_Participant(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_MeetingRecord(context: CallContext): Ref<MeetingRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_MeetingRecord(ctx) }!!
