package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface PermissionLegacy : Api {
    suspend fun addTeamAdmin(team: String, member: String)

    suspend fun getAdministratedTeams(profileId: String): Array<Ref<TD_Team>>

    suspend fun getGlobalCustomRoles(): Array<DTO_Role>

    suspend fun getGlobalPredefinedRoles(): Array<DTO_Role>

    suspend fun getGlobalRolesWithReasons(profileId: String): Array<Triple<String, Boolean, Array<Ref<TD_Team>>>>

    suspend fun getProjectCustomRoles(projectId: String): Array<DTO_Role>

    suspend fun getProjectPredefinedRoles(projectId: String): Array<DTO_Role>

    suspend fun getServicesProjectRights(projectId: String): List<DTO_ServiceRights>

    suspend fun permissionGroupMembersFlat(batchInfo: BatchInfo, roleId: String): Batch<Ref<TD_MemberProfile>>

    suspend fun removeTeamAdmin(team: String, member: String)

    suspend fun teamAdmins(team: String): List<Ref<TD_MemberProfile>>
}
