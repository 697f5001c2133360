package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client proxy for ProjectTeam: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class ProjectTeamProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectTeam {

    init {
        __service.registerVersion("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
    }

    override suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String?): Ref<ProjectTeamMemberRecord> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("role", role)
        }
        __service.makeCallNotNull("ProjectTeam", "addMember", payload, true) { json, context -> json.parse_Ref_ProjectTeamMemberRecord(context) }
    }

    override suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("teamId", teamId)
        }
        __service.makeCall("ProjectTeam", "addMemberTeam", payload, true)
    }

    override suspend fun addTeam(projectId: String, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("projectId", projectId)
            put("teamId", teamId)
        }
        __service.makeCall("ProjectTeam", "addTeam", payload, true)
    }

    override suspend fun attachTeam(project: ProjectIdentifier, team: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("team", team)
        }
        __service.makeCall("ProjectTeam", "attachTeam", payload, true)
    }

    override suspend fun detachTeam(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("ProjectTeam", "detachTeam", payload, true)
    }

    override suspend fun extractTeam(project: ProjectIdentifier, name: String, parentTeamId: String?): Ref<TD_Team> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("name", name)
            put("parentTeamId", parentTeamId)
        }
        __service.makeCallNotNull("ProjectTeam", "extractTeam", payload, true) { json, context -> json.parse_Ref_TD_Team(context) }
    }

    override suspend fun findMembers(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("query", query)
        }
        __service.makeCallNotNull("ProjectTeam", "findMembers", payload, true) { json, context -> json.parse_Batch_Ref_TD_MemberProfile(context) }
    }

    override suspend fun getAllParticipantTeams(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantTeamOnProject> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            role?.let { x -> put("role") { x.jsonify_ProjectRoleIn(this, __service.registry) } }
            put("query", query)
        }
        __service.makeCallNotNull("ProjectTeam", "getAllParticipantTeams", payload, true) { json, context -> json.parse_Batch_ParticipantTeamOnProject(context) }
    }

    override suspend fun getAllParticipants(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantOnProject> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            role?.let { x -> put("role") { x.jsonify_ProjectRoleIn(this, __service.registry) } }
            put("query", query)
        }
        __service.makeCallNotNull("ProjectTeam", "getAllParticipants", payload, true) { json, context -> json.parse_Batch_ParticipantOnProject(context) }
    }

    override suspend fun getParticipantsByProfileIds(project: ProjectIdentifier, profiles: List<ProfileIdentifier>): List<ParticipantOnProject> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("profiles") { profiles.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } }
        }
        __service.makeCallNotNull("ProjectTeam", "getParticipantsByProfileIds", payload, true) { json, context -> json.parse_List_ParticipantOnProject(context) }
    }

    override suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("teams") { teams.forEach { item -> pushValue { value { item.jsonify_TeamIdentifier(this, __service.registry) } } } }
        }
        __service.makeCallNotNull("ProjectTeam", "getParticipantsByTeamIds", payload, true) { json, context -> json.parse_List_ParticipantTeamOnProject(context) }
    }

    override suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("ProjectTeam", "removeMember", payload, true)
    }

    override suspend fun removeMemberProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("ProjectTeam", "removeMemberProfile", payload, true)
    }

    override suspend fun removeParticipant(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("ProjectTeam", "removeParticipant", payload, true)
    }

    override suspend fun removeTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("team") { team.jsonify_TeamIdentifier(this, __service.registry) }
        }
        __service.makeCall("ProjectTeam", "removeTeamParticipant", payload, true)
    }

    override suspend fun updateMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: KOption<String?>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("role") { role.jsonify_KOption_StringNullable(this, __service.registry) }
        }
        __service.makeCall("ProjectTeam", "updateMember", payload, true)
    }

    override suspend fun updateParticipant(project: ProjectIdentifier, profile: ProfileIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            putArray("addRoles") { addRoles.forEach { item -> pushValue { value { item.jsonify_ProjectRoleIn(this, __service.registry) } } } }
            putArray("removeRoles") { removeRoles.forEach { item -> pushValue { value { item.jsonify_ProjectRoleIn(this, __service.registry) } } } }
        }
        __service.makeCall("ProjectTeam", "updateParticipant", payload, true)
    }

    override suspend fun updateTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("team") { team.jsonify_TeamIdentifier(this, __service.registry) }
            putArray("addRoles") { addRoles.forEach { item -> pushValue { value { item.jsonify_ProjectRoleIn(this, __service.registry) } } } }
            putArray("removeRoles") { removeRoles.forEach { item -> pushValue { value { item.jsonify_ProjectRoleIn(this, __service.registry) } } } }
        }
        __service.makeCall("ProjectTeam", "updateTeamParticipant", payload, true)
    }
}
