/*
 * Computes the status tags shown for a goto item by finding the member profile behind its details
 * and checking that profile against the workspace's current user.
 */
package circlet.gotoEverything

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.isMe
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.platform.client.resolve
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace

internal fun GotoItem.tags(workspace: Workspace): List<GotoStatusTag> {
    val isExternalTag = GotoStatusTag.External
    // Profile comes either directly from a profile item or from a contact link's user
    val profile: TD_MemberProfile? = (details as? GotoProfile)?.profile
        ?: ((details as? SimpleContactEntityLink)?.contactRecord?.details as? ChatContactDetails.Profile)?.user?.let { it.resolve() as TD_MemberProfile }
    // listOfNotNull drops the null from takeIf, so the result is empty or just External; a null
    // external flag counts as not external, and the current user is never tagged.
    return listOfNotNull(
        isExternalTag.takeIf { profile != null && profile.external == true && !profile.isMe(workspace.meID) }
    )
}
