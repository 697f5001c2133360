package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityType
import circlet.client.api.PR_PrivateProject
import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectActivity
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.PR_ProjectStats
import circlet.client.api.PR_Tag
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.td.TeamIdentifier
import circlet.common.permissions.AdminProject
import circlet.common.permissions.CreateProjects
import circlet.common.permissions.ListPrivateProjects
import circlet.common.permissions.ViewProject
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.today
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.json.unwrap

/**
 * Client proxy for Projects: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class ProjectsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Projects {

    init {
        __service.registerVersion("Projects", "856cbda0d65f4ba12f981d058a65c3ad749f74d5")
    }

    override suspend fun completeProject(project: ProjectIdentifier): PR_ProjectComplete? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "completeProject", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_PR_ProjectComplete(context) }
    }

    override suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete>? = __decorator.decorateApiCall {
        check(Projects.Flags.BatchProjectCompleteQuerying, __service)
        val payload: JsonObject = jsonObjectNode {
            putArray("projects") { projects.forEach { item -> pushValue { value { item.jsonify_ProjectIdentifier(this, __service.registry) } } } }
        }
        __service.makeCall("Projects", "completeProjects", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_PR_ProjectComplete(context) }
    }

    override suspend fun projectKeyExists(projectKey: String, active: Boolean): Boolean? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("projectKey", projectKey)
            put("active", active)
        }
        __service.makeCall("Projects", "projectKeyExists", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Boolean(context) }
    }

    override suspend fun projectExists(project: ProjectIdentifier): Boolean? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "projectExists", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Boolean(context) }
    }

    override suspend fun getProject(project: ProjectIdentifier): Ref<PR_Project>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "getProject", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_PR_Project(context) }
    }

    override suspend fun projectsBatch(batchInfo: BatchInfo, term: String?, tag: String?, starred: Boolean?): Batch<Ref<PR_Project>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("term", term)
            put("tag", tag)
            put("starred", starred)
        }
        __service.makeCall("Projects", "projectsBatch", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_PR_Project(context) }
    }

    override suspend fun projectActivitiesBatch(batchInfo: BatchInfo, term: String?, tag: String?, starred: Boolean?): Batch<PR_ProjectActivity>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("term", term)
            put("tag", tag)
            put("starred", starred)
        }
        __service.makeCall("Projects", "projectActivitiesBatch", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_PR_ProjectActivity(context) }
    }

    override suspend fun hasProjectsWithRight(right: String, term: String?): Boolean? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("right", right)
            put("term", term)
        }
        __service.makeCall("Projects", "hasProjectsWithRight", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Boolean(context) }
    }

    override suspend fun projectsWithRight2(batchInfo: BatchInfo, right: String, term: String?, path: String?, starred: Boolean?, private: Boolean?): Batch<Ref<PR_Project>>? = __decorator.decorateApiCall {
        if (private != null) check(Projects.Flags.ProjectsWithRight2_FilterByProjectVisibility, __service)
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("right", right)
            put("term", term)
            put("path", path)
            put("starred", starred)
            put("private", private)
        }
        __service.makeCall("Projects", "projectsWithRight2", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_PR_Project(context) }
    }

    override suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("team") { team.jsonify_TeamIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "projectsByTeam", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_PR_Project(context) }
    }

    override suspend fun projectsByMember(batchInfo: BatchInfo, member: ProfileIdentifier): Batch<Ref<PR_Project>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("member") { member.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "projectsByMember", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_PR_Project(context) }
    }

    override suspend fun projectsByCollaborator(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "projectsByCollaborator", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_PR_Project(context) }
    }

    override suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("member") { member.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "memberProjects", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Array_ProjectForProfilePage(context) }
    }

    override suspend fun createProject(key: ProjectKey, name: String, description: String?, private: Boolean, tags: List<String>, icon: String?): Ref<PR_Project>? = __decorator.decorateApiCall {
        if (icon != null) check(Projects.Flags.AddProjectIconOnCreation, __service)
        val payload: JsonObject = jsonObjectNode {
            put("key") { key.jsonify_ProjectKey(this, __service.registry) }
            put("name", name)
            put("description", description)
            put("private", private)
            putArray("tags") { tags.forEach { push(it) } }
            put("icon", icon)
        }
        __service.makeCall("Projects", "createProject", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_PR_Project(context) }
    }

    override suspend fun editProject(project: ProjectIdentifier, key: ProjectKey?, name: String?, description: String?, private: Boolean?, tags: List<String>?, icon: KOption<String>): Ref<PR_Project>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            key?.let { x -> put("key") { x.jsonify_ProjectKey(this, __service.registry) } }
            put("name", name)
            put("description", description)
            put("private", private)
            tags?.let { x -> putArray("tags") { x.forEach { push(it) } } }
            put("icon") { icon.jsonify_KOption_String(this, __service.registry) }
        }
        __service.makeCall("Projects", "editProject", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_PR_Project(context) }
    }

    override suspend fun getMembersWhoCanViewProject(batchInfo: BatchInfo, project: ProjectIdentifier, term: String, meOnTop: Boolean): Batch<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("term", term)
            put("meOnTop", meOnTop)
        }
        __service.makeCall("Projects", "getMembersWhoCanViewProject", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_TD_MemberProfile(context) }
    }

    override suspend fun membersWithRights2(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean): Batch<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("rights") { rights.forEach { push(it) } }
            put("term", term)
            put("meOnTop", meOnTop)
        }
        __service.makeCall("Projects", "membersWithRights2", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_TD_MemberProfile(context) }
    }

    override suspend fun participantsWithRights(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean, suggestedProfiles: List<ProfileIdentifier>): Batch<PR_ProfileWithParticipation>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("rights") { rights.forEach { push(it) } }
            put("term", term)
            put("meOnTop", meOnTop)
            putArray("suggestedProfiles") { suggestedProfiles.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } }
        }
        __service.makeCall("Projects", "participantsWithRights", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_PR_ProfileWithParticipation(context) }
    }

    override suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "getAdmins", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun addAdminTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("teamId", teamId)
        }
        __service.makeCall("Projects", "addAdminTeam", payload, true)
    }

    override suspend fun removeAdminTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("teamId", teamId)
        }
        __service.makeCall("Projects", "removeAdminTeam", payload, true)
    }

    override suspend fun addAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "addAdminProfile", payload, true)
    }

    override suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "removeAdminProfile", payload, true)
    }

    override suspend fun addCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "addCollaboratorsProfile", payload, true)
    }

    override suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "getCollaboratorsProfiles", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun removeCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "removeCollaboratorsProfile", payload, true)
    }

    override suspend fun addCollaboratorsTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("teamId", teamId)
        }
        __service.makeCall("Projects", "addCollaboratorsTeam", payload, true)
    }

    override suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "getCollaboratorsTeams", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_Team(context) }
    }

    override suspend fun removeCollaboratorsTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("teamId", teamId)
        }
        __service.makeCall("Projects", "removeCollaboratorsTeam", payload, true)
    }

    override suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "getCollaborators", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun addGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "addGuestProfile", payload, true)
    }

    override suspend fun removeGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "removeGuestProfile", payload, true)
    }

    override suspend fun getGuestProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "getGuestProfiles", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun projectsByGuest(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "projectsByGuest", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_PR_Project(context) }
    }

    override suspend fun deleteProject(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "deleteProject", payload, true)
    }

    override suspend fun archiveProject(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "archiveProject", payload, true)
    }

    override suspend fun listPrivateProjects(): Array<PR_PrivateProject>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCall("Projects", "listPrivateProjects", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Array_PR_PrivateProject(context) }
    }

    override suspend fun requestAccessToProject(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
        }
        __service.makeCall("Projects", "requestAccessToProject", payload, true)
    }

    override suspend fun trackTagAccess(tag: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("tag", tag)
        }
        __service.makeCall("Projects", "trackTagAccess", payload, true)
    }

    override suspend fun listTags(): List<PR_Tag>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCall("Projects", "listTags", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_PR_Tag(context) }
    }

    override suspend fun setProfileProjectSidebarSettings(project: ProjectIdentifier, settings: List<ProjectSidebarItem>, configurationSettings: List<ProjectSidebarItem>?): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("settings") { settings.forEach { item -> pushValue { value { item.jsonify_ProjectSidebarItem(this, __service.registry) } } } }
            configurationSettings?.let { x -> putArray("configurationSettings") { x.forEach { item -> pushValue { value { item.jsonify_ProjectSidebarItem(this, __service.registry) } } } } }
        }
        __service.makeCall("Projects", "setProfileProjectSidebarSettings", payload, true)
    }

    override suspend fun getProjectStats(projects: List<ProjectIdentifier>): List<PR_ProjectStats>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            putArray("projects") { projects.forEach { item -> pushValue { value { item.jsonify_ProjectIdentifier(this, __service.registry) } } } }
        }
        __service.makeCall("Projects", "getProjectStats", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_PR_ProjectStats(context) }
    }

    override suspend fun getMembersAvailabilityStats(projects: List<ProjectIdentifier>, date: KotlinXDate): List<PR_ProjectMemberAvailabilityStats>? = __decorator.decorateApiCall {
        check(Projects.Flags.ProjectMemberAvailabilityStats, __service)
        val payload: JsonObject = jsonObjectNode {
            putArray("projects") { projects.forEach { item -> pushValue { value { item.jsonify_ProjectIdentifier(this, __service.registry) } } } }
            put("date", date.date.toString())
        }
        __service.makeCall("Projects", "getMembersAvailabilityStats", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_PR_ProjectMemberAvailabilityStats(context) }
    }

    override suspend fun getMembersByAvailability(batchInfo: BatchInfo, project: ProjectIdentifier, type: MemberAvailabilityType, date: KotlinXDate): Batch<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        check(Projects.Flags.BatchProjectMembersByAvailability, __service)
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            put("type", type.name)
            put("date", date.date.toString())
        }
        __service.makeCall("Projects", "getMembersByAvailability", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_TD_MemberProfile(context) }
    }

    override suspend fun alterProjectPins(project: ProjectIdentifier, featurePins: List<ProjectFeaturePinsIn>): Unit = __decorator.decorateApiCall {
        check(Projects.Flags.ProjectSidebarPins, __service)
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("featurePins") { featurePins.forEach { item -> pushValue { value { item.jsonify_ProjectFeaturePinsIn(this, __service.registry) } } } }
        }
        __service.makeCall("Projects", "alterProjectPins", payload, true)
    }

    override suspend fun alterPersonalProjectPins(project: ProjectIdentifier, featurePins: List<ToggleableProjectFeaturePins>): Unit = __decorator.decorateApiCall {
        check(Projects.Flags.ProjectSidebarPins, __service)
        val payload: JsonObject = jsonObjectNode {
            put("project") { project.jsonify_ProjectIdentifier(this, __service.registry) }
            putArray("featurePins") { featurePins.forEach { item -> pushValue { value { item.jsonify_ToggleableProjectFeaturePins(this, __service.registry) } } } }
        }
        __service.makeCall("Projects", "alterPersonalProjectPins", payload, true)
    }
}
