@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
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
import runtime.json.unwrap

// Reading and writing AbsenceReasonRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AbsenceReasonRecord(context: CallContext): AbsenceReasonRecord =
    AbsenceReasonRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultAvailability = asObject()["defaultAvailability"]!!.asValue().boolValue(),
        approvalRequired = asObject()["approvalRequired"]!!.asValue().boolValue(),
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_Ref_AbsenceReasonRecord(context: CallContext): List<Ref<AbsenceReasonRecord>> =
    asArray().map { it.parse_Ref_AbsenceReasonRecord(context) }

suspend fun JsonElement.parse_RefNullable_AbsenceReasonRecord(context: CallContext): Ref<AbsenceReasonRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_AbsenceReasonRecord(ctx) }

suspend fun JsonElement.parse_Ref_AbsenceReasonRecord(context: CallContext): Ref<AbsenceReasonRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_AbsenceReasonRecord(ctx) }!!
