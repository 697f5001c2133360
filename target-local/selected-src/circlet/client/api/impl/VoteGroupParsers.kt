@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.VoteGroup
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing VoteGroup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_VoteGroup(context: CallContext): List<VoteGroup> =
    asArray().map { it.parse_VoteGroup(context) }

suspend fun JsonElement.parse_VoteGroup(context: CallContext): VoteGroup =
    VoteGroup(
        variantName = asObject()["variantName"]!!.asValue().stringValue(),
        count = asObject()["count"]!!.asValue().intValue(),
        meVote = asObject()["meVote"]!!.asValue().boolValue(),
        lastUsers = asObject()["lastUsers"]!!.parse_List_Ref_TD_MemberProfile(context),
        owner = asObject()["owner"]?.parse_RefNullable_TD_MemberProfile(context)
    )
