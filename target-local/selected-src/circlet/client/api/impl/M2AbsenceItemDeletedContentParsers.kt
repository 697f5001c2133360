@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2AbsenceItemDeletedContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing M2AbsenceItemDeletedContent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2AbsenceItemDeletedContent(context: CallContext): M2AbsenceItemDeletedContent =
    M2AbsenceItemDeletedContent(
        absence = asObject()["absence"]!!.parse_Ref_AbsenceRecord(context),
        by = asObject()["by"]?.parse_RefNullable_TD_MemberProfile(context)
    )
