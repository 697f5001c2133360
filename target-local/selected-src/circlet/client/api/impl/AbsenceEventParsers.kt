@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AbsenceEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing AbsenceEvent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AbsenceEvent(context: CallContext): AbsenceEvent =
    AbsenceEvent(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        absences = asObject()["absences"]!!.parse_List_Ref_AbsenceRecord(context)
    )
