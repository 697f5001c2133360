package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface PermissionChecker : Api {
    suspend fun `checkPermission`(principal: PrincipalIn, uniqueRightCode: String, target: PermissionTarget): Boolean

    suspend fun `getProfilesPermissions`(contexts: List<ContextProfileRightsIn>): ContextProfileRights

    suspend fun `ownGlobalPermissionsFlux`(lifetime: LifetimeSource): InitializedChannel<GlobalRights, GlobalRights>

    suspend fun `ownProfilePermissionsFlux`(lifetime: LifetimeSource): InitializedChannel<ProfileRights, ProfileRights>

    suspend fun `ownTeamPermissionsFlux`(lifetime: LifetimeSource): InitializedChannel<TeamRights, TeamRights>
}
