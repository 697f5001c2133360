@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToEverythingProfileData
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
import runtime.json.unwrap

// Reading and writing GoToEverythingProfileData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_GoToEverythingProfileData(context: CallContext): Batch<GoToEverythingProfileData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToEverythingProfileData(context) }
    )

suspend fun JsonElement.parse_GoToEverythingProfileData(context: CallContext): GoToEverythingProfileData =
    GoToEverythingProfileData(
        match = asObject()["match"]!!.asValue().intValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        location = asObject()["location"]?.parse_RefNullable_ProfileLocationsRecord(context),
        membership = asObject()["membership"]!!.parse_Ref_ProfileMembershipRecord(context),
        maxMatchedLanguageName = asObject()["maxMatchedLanguageName"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_ProfileLanguage(context) },
        maxMatchedUsername = asObject()["maxMatchedUsername"]!!.asValue().boolValue(),
        currentAbsence = asObject()["currentAbsence"]?.parse_RefNullable_AbsenceRecord(context),
        starred = asObject()["starred"]!!.asValue().boolValue()
    )
