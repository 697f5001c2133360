/*
 * Server API for roles in a permission context. createRole and getRoles take a
 * PermissionContextIdentifier, and every later call names the role by its roleId alone. Members
 * and teams are added or removed one at a time, while rights are passed as lists of code strings
 * or as RightUpdateDTO entries.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface PermissionEditor : Api {
    suspend fun addRoleMember(roleId: String, profile: ProfileIdentifier)

    suspend fun addRoleTeam(roleId: String, team: TeamIdentifier)

    suspend fun createRole(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO

    suspend fun deleteRole(roleId: String)

    suspend fun getGuestRole(projectIdentifier: ProjectIdentifier, profileIdentifier: ProfileIdentifier): RoleDTO

    suspend fun getRoleMembers(roleId: String): List<Ref<TD_MemberProfile>>

    suspend fun getRolePermissions(roleId: String): List<RightDTO>

    suspend fun getRoleTeams(roleId: String): List<Ref<TD_Team>>

    suspend fun getRoles(contextIdentifier: PermissionContextIdentifier): List<RoleDTO>

    suspend fun grantRolePermissions(roleId: String, rightCodes: List<String>)

    suspend fun removeRoleMember(roleId: String, profile: ProfileIdentifier)

    suspend fun removeRoleTeam(roleId: String, team: TeamIdentifier)

    suspend fun resetRolePermissionsToDefault(roleId: String)

    /**
     * Turns a scope string into an XScopeApi; the server decides how the string is read.
     */
    suspend fun resolveScope(scope: String): XScopeApi

    suspend fun revokeRolePermissions(roleId: String, rightCodes: List<String>)

    suspend fun rightsAvailableForScopeInContext(contextIdentifier: PermissionContextIdentifier): List<RightDescriptorDTO>

    suspend fun updateRole(roleId: String, name: String)

    suspend fun updateRoleRights(roleId: String, updates: List<RightUpdateDTO>)
}
