@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AbsenceApproval
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing AbsenceApproval as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AbsenceApproval(context: CallContext): AbsenceApproval =
    AbsenceApproval(
        approved = asObject()["approved"]!!.asValue().boolValue(),
        approvedBy = asObject()["approvedBy"]?.parse_RefNullable_TD_MemberProfile(context)
    )
