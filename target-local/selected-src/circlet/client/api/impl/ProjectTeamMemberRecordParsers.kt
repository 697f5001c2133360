@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ProjectTeamMemberRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectTeamMemberRecord(context: CallContext): ProjectTeamMemberRecord =
    ProjectTeamMemberRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        role = asObject()["role"]!!.parse_ProjectTeamRole(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_ProjectTeamMemberRecord(context: CallContext): Ref<ProjectTeamMemberRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProjectTeamMemberRecord(ctx) }!!
