@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileMembershipRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ProfileMembershipRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileMembershipRecord(context: CallContext): ProfileMembershipRecord =
    ProfileMembershipRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        memberships = asObject()["memberships"]!!.parse_List_TD_Membership(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_ProfileMembershipRecord(context: CallContext): Ref<ProfileMembershipRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProfileMembershipRecord(ctx) }!!
