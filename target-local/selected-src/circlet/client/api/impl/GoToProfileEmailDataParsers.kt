@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToProfileEmailData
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

// Reading and writing GoToProfileEmailData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_GoToProfileEmailData(context: CallContext): Batch<GoToProfileEmailData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToProfileEmailData(context) }
    )

suspend fun JsonElement.parse_GoToProfileEmailData(context: CallContext): GoToProfileEmailData =
    GoToProfileEmailData(
        match = asObject()["match"]!!.asValue().intValue(),
        email = asObject()["email"]!!.asValue().stringValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        location = asObject()["location"]?.parse_RefNullable_ProfileLocationsRecord(context),
        currentAbsence = asObject()["currentAbsence"]?.parse_RefNullable_AbsenceRecord(context),
        membership = asObject()["membership"]!!.parse_Ref_ProfileMembershipRecord(context),
        starred = asObject()["starred"]!!.asValue().boolValue()
    )
