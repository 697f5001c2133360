package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ProjectTeam : Api {
    object Flags : ApiFlags("projectTeam") {
        object NewMembers : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
        object RemoveMemberByProfileId : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String?): Ref<ProjectTeamMemberRecord>

    suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String)

    suspend fun addTeam(projectId: String, teamId: String)

    suspend fun attachTeam(project: circlet.client.api.ProjectIdentifier, team: String): kotlin.Unit

    suspend fun detachTeam(project: circlet.client.api.ProjectIdentifier): kotlin.Unit

    suspend fun extractTeam(project: circlet.client.api.ProjectIdentifier, name: String, parentTeamId: String?): circlet.platform.api.Ref<circlet.client.api.TD_Team>

    suspend fun findMembers(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?): Batch<Ref<TD_MemberProfile>>

    suspend fun getAllParticipantTeams(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantTeamOnProject>

    suspend fun getAllParticipants(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantOnProject>

    suspend fun getParticipantsByProfileIds(project: ProjectIdentifier, profiles: List<ProfileIdentifier>): List<ParticipantOnProject>

    suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject>

    suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier)

    suspend fun removeMemberProfile(project:ProjectIdentifier, profile:ProfileIdentifier)

    suspend fun removeParticipant(project:ProjectIdentifier, profile:ProfileIdentifier)

    suspend fun removeTeamParticipant(project: circlet.client.api.ProjectIdentifier, team: circlet.client.api.td.TeamIdentifier)

    suspend fun updateMember(project: circlet.client.api.ProjectIdentifier, profile: circlet.client.api.ProfileIdentifier, role: circlet.platform.api.KOption<kotlin.String?>)

    suspend fun updateParticipant(project: ProjectIdentifier, profile: ProfileIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>)

    suspend fun updateTeamParticipant(project: circlet.client.api.ProjectIdentifier, team: circlet.client.api.td.TeamIdentifier, addRoles: kotlin.collections.List<circlet.client.api.ProjectRoleIn>, removeRoles: kotlin.collections.List<circlet.client.api.ProjectRoleIn>)
}
