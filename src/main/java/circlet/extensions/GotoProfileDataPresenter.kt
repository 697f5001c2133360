/*
 * Builds a goto list entry for a profile result. It destructures the workspace's primary and
 * secondary action labels, then passes them with the preferred language, the badge cache, the
 * current user and the option's unread state to asGotoItem.
 */
package circlet.extensions

import circlet.client.api.GoToProfileData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.gotoProfile.asGotoItem
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import runtime.batchSource.SectionModel

internal class GotoProfileDataPresenter(private val option: GoToProfileData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        val profilePrimarySecondaryActionText =
            getProfilePrimarySecondaryActionText(context.workspace)
        // The section and unread arguments are named because a defaulted parameter is skipped
        // before them, and Kotlin forbids positional arguments after a skipped one.
        val (primaryAction, secondaryAction) = profilePrimarySecondaryActionText
        // The secondary text attributes keep their default
        return option.asGotoItem(
            weight,
            context.workspace.preferredLanguage.value,
            context.workspace.userStatusBadgeCache,
            context.workspace.me.value,
            primaryAction,
            secondaryAction,
            section = section,
            unread = option.unread
        )
    }
}
