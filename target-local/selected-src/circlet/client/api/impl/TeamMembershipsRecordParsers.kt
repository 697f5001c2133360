@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TeamMembershipsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing TeamMembershipsRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TeamMembershipsRecord(context: CallContext): TeamMembershipsRecord =
    TeamMembershipsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        memberships = asObject()["memberships"]!!.parse_List_TD_Membership(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
