package circlet.permissions

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Team
import circlet.client.api.apps.ES_App
import circlet.common.permissions.ProfileRight
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.common.permissions.TeamRight
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.XTrackable
import runtime.reactive.awaitTrue

interface PermissionsVm {

    val storage: Persistence

    val userRightsReady: MutableProperty<Boolean>
    val teamRightsReady: MutableProperty<Boolean>
    val profileRightsReady: MutableProperty<Boolean>

    val state: MutableProperty<Int>

    /**
     * Rights for me
     */
    val userRights: MutableProperty<Set<String>>

    /**
     * Rights for teams which accessible for user
     * Keys of map are teams gIds
     */
    val teamRights: MutableProperty<Map<String, Set<String>>>

    /**
     * Rights for profiles which accessible for user
     * Keys of map are profiles gIds
     */
    val profileRights: MutableProperty<Map<String, Set<String>>>

    val meId: String

    /**
     * Builds a check read later inside a tracking scope; reading through live makes that scope
     * re-run when profileRights changes. A profile with no entry in the map gives false, not an
     * error.
     */
    fun hasPermissionUnsafe(profile: TD_MemberProfile, rightCode: String): XTrackable.() -> Boolean {
        return { profileRights.live[profile.id]?.contains(rightCode) == true }
    }

    /**
     * A null team always gives false.
     */
    fun hasPermissionUnsafe(team: TD_Team?, rightCode: String): XTrackable.() -> Boolean {
        return { team != null && teamRights.live[team.id]?.contains(rightCode) == true }
    }

    fun hasPermissionGloballyUnsafe(rightCode: String): XTrackable.() -> Boolean {
        return { userRights.live.contains(rightCode) }
    }

    /**
     * Returns true if type contains any permission or team or profile specific permission
     */
    fun isExistingPermission(right: Right): XTrackable.() -> Boolean {
        return isExistingPermission(right.uniqueCode)
    }

    /**
     * Returns true if type contains any permission or team or profile specific permission
     */
    fun isExistingPermission(rightUniqueCode: String): XTrackable.() -> Boolean

    /**
     * Returns true if current user has a permission for a profile
     */
    fun hasPermission(profile: TD_MemberProfile, right: ProfileRight): XTrackable.() -> Boolean {
        return hasPermissionUnsafe(profile, right.uniqueCode)
    }

    fun hasPermissionGlobally(right: Right): XTrackable.() -> Boolean {
        return hasPermissionGloballyUnsafe(right.uniqueCode)
    }

    fun hasAnyPermissionGlobally(vararg rights: Right): XTrackable.() -> Boolean {
        return { rights.any { userRights.live.contains(it.uniqueCode) } }
    }

    /**
     * Returns true if current user has a permission for a team
     */
    fun hasPermission(team: Ref<TD_Team>, right: TeamRight): XTrackable.() -> Boolean {
        // The lookup goes by the ref's id, so it needs no resolved team object, unlike the TD_Team
        // overloads.
        return { teamRights.live[team.id]?.contains(right.uniqueCode) == true }
    }

    /**
     * Returns true if current user has a permission for a profile
     */
    fun hasPermission(profileRef: Ref<TD_MemberProfile>, right: ProfileRight): XTrackable.() -> Boolean {
        return { profileRights.live[profileRef.id]?.contains(right.uniqueCode) == true }
    }

    /**
     * Returns true if current user has a permission for a team
     */
    fun hasPermission(team: TD_Team?, right: TeamRight): XTrackable.() -> Boolean {
        return hasPermissionUnsafe(team, right.uniqueCode)
    }

    /**
     * Returns true if current user has a permission for an application
     */
    fun hasPermission(app: ES_App, right: Right): XTrackable.() -> Boolean {
        // Applications are looked up in profileRights by app id; there is no separate map for
        // apps.
        return { profileRights.live[app.id]?.contains(right.uniqueCode) == true }
    }

    /**
     * Returns true if current user has a permission for a project
     */
    fun hasPermission(project: PR_ProjectComplete, right: ProjectRight): Boolean =
        project.permissions.rights.map { it.rightCode }.contains(right.uniqueCode)

    fun hasPermissionAddNewTeamOrEditSomeTeam(): XTrackable.() -> Boolean {
        // Any global right, or any team with at least one right, is enough; which right it is does
        // not matter.
        return { userRights.live.isNotEmpty() || teamRights.live.values.any { it.isNotEmpty() } }
    }

    fun hasPermissionEditTeamsForMemberships(memberships: List<TD_Membership>): XTrackable.() -> Boolean {
        // Every membership's team must have some right. An empty list gives true, since all over
        // no items holds.
        return { memberships.all { teamRights.live[it.team.id]?.isNotEmpty() == true } }
    }

    fun hasPermissionForAtLeastOneMember(right: ProfileRight): XTrackable.() -> Boolean {
        // True when at least one profile entry holds the right. An empty map gives false.
        return { profileRights.live.values.any { it.contains(right.uniqueCode) } }
    }

    fun hasPermissionForAtLeastOneTeam(right: TeamRight): XTrackable.() -> Boolean {
        return { teamRights.live.values.any { it.contains(right.uniqueCode) } }
    }

    /**
     * Returns only once all three flags are true. They are awaited one after another, so the order
     * in which they turn true does not matter.
     */
    suspend fun awaitFirstLoad(lifetime: Lifetime) {
        userRightsReady.awaitTrue(lifetime)
        teamRightsReady.awaitTrue(lifetime)
        profileRightsReady.awaitTrue(lifetime)
    }
}
