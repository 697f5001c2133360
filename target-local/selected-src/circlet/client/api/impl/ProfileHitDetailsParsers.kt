@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileHitDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProfileHitDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileHitDetails(context: CallContext): ProfileHitDetails =
    ProfileHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_TD_MemberProfile(context),
        locationsRef = asObject()["locationsRef"]?.parse_RefNullable_ProfileLocationsRecord(context),
        membershipRef = asObject()["membershipRef"]!!.parse_Ref_ProfileMembershipRecord(context)
    )
