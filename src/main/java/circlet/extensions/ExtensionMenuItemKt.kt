/*
 * Computes, as a reactive live value, whether an extension menu item passes its permission and
 * audience checks for a workspace, an optional team and an optional member profile. Each check
 * passes when its list is empty; existing permissions must all hold, while global, profile and
 * team checks need any one, and target profile kinds match by the profile's external flags.
 */
package circlet.extensions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.extensions.ExtensionMenuItem
import circlet.common.extensions.ProfileKind
import circlet.platform.api.Ref
import circlet.platform.api.extensions.IExtensionMenuItem
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable
import runtime.reactive.live

fun IExtensionMenuItem.hasPermission(
    workspace: Workspace,
    team: Ref<TD_Team>? = null,
    profile: TD_MemberProfile? = null,
): (XTrackable) -> Boolean = live {
    val emi = this@hasPermission
    // Menu items of any other type carry no permission lists, so they always pass.
    if (emi !is ExtensionMenuItem) return@live true
    val existingPermissions = emi.existingPermissions?.let { list ->
        list.isEmpty() || list.all { workspace.permissions.isExistingPermission(it)(this) }
    } ?: true
    val globalPermissions = emi.globalPermissions.isEmpty() || emi.globalPermissions.any {
        workspace.permissions.hasPermissionGloballyUnsafe(it)(this)
    }
    // A non-empty profile list fails when no profile is given.
    val profilePermissions = emi.profilePermissions.isEmpty() || profile != null && emi.profilePermissions.any {
        workspace.permissions.hasPermissionUnsafe(profile, it)(this)
    }
    val teamPermissions = emi.teamPermissions.isEmpty() || team != null && emi.teamPermissions.any {
        workspace.permissions.hasPermissionUnsafe(team.resolve(), it)(this)
    }
    val targetProfileKinds = emi.targetProfileKinds
    val profileKind = if (profile != null && !targetProfileKinds.isNullOrEmpty()) {
        val isExternal = profile.external == true
        val isExternalLight = profile.externalLight == true
        targetProfileKinds.any {
            when (it) {
                ProfileKind.Member -> !isExternal && !isExternalLight
                // Collaborator needs externalLight explicitly false, so external=true with
                // externalLight=null matches no kind.
                ProfileKind.Collaborator -> isExternal && profile.externalLight == false
                ProfileKind.Guest -> isExternalLight
            }
        }
    } else true
    return@live existingPermissions && globalPermissions && profilePermissions && teamPermissions && profileKind
}
