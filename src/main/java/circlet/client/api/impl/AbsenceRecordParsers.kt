/*
 * Reads AbsenceRecord from JSON, both as a plain object and wrapped in references, lists and paged
 * batches. parse_AbsenceRecord pulls each field by name and delegates member, reason, location,
 * dates and approval to their own parsers. The reference parsers reach it through the registry as
 * the callback for inlined records. The list and batch parsers call the reference parser once per
 * element. Nullable fields such as description and approval map both a missing key and JSON null
 * to null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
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

// Reading and writing AbsenceRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AbsenceRecord(context: CallContext): AbsenceRecord =
    AbsenceRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        reason = asObject()["reason"]?.parse_RefNullable_AbsenceReasonRecord(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        location = asObject()["location"]?.parse_RefNullable_TD_Location(context),
        since = asObject()["since"]!!.parse_ADate(context),
        till = asObject()["till"]!!.parse_ADate(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        icon = asObject()["icon"]!!.asValue().stringValue(),
        approval = asObject()["approval"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_AbsenceApproval(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

/**
 * Builds one page: next is required, totalCount may be absent and then becomes null, and every
 * data entry must resolve to a reference. For example, "next":"abc" with no totalCount and an
 * empty data array yields a Batch with next "abc", a null count and an empty list.
 */
suspend fun JsonElement.parse_Batch_Ref_AbsenceRecord(context: CallContext): Batch<Ref<AbsenceRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_AbsenceRecord(context) }
    )

suspend fun JsonElement.parse_List_Ref_AbsenceRecord(context: CallContext): List<Ref<AbsenceRecord>> =
    asArray().map { it.parse_Ref_AbsenceRecord(context) }

suspend fun JsonElement.parse_RefNullable_AbsenceRecord(context: CallContext): Ref<AbsenceRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_AbsenceRecord(ctx) }

/**
 * Throws through !! when the registry returns no reference.
 */
suspend fun JsonElement.parse_Ref_AbsenceRecord(context: CallContext): Ref<AbsenceRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_AbsenceRecord(ctx) }!!
