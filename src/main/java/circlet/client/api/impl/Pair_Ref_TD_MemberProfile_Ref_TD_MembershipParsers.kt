@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing Pair_Ref_TD_MemberProfile_Ref_TD_Membership as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Pair_Ref_TD_MemberProfile_Ref_TD_Membership(context: CallContext): Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Pair_Ref_TD_MemberProfile_Ref_TD_Membership(context) }
    )

suspend fun JsonElement.parse_Pair_Ref_TD_MemberProfile_Ref_TD_Membership(context: CallContext): Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>> =
    Pair(asObject()["first"]!!.parse_Ref_TD_MemberProfile(context), asObject()["second"]!!.parse_Ref_TD_Membership(context))
