@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2AbsenceItemApproveDeletedContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing M2AbsenceItemApproveDeletedContent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2AbsenceItemApproveDeletedContent(context: CallContext): M2AbsenceItemApproveDeletedContent =
    M2AbsenceItemApproveDeletedContent(
        absence = asObject()["absence"]!!.parse_Ref_AbsenceRecord(context),
        by = asObject()["by"]!!.parse_Ref_TD_MemberProfile(context),
        approve = asObject()["approve"]!!.asValue().boolValue()
    )
