/*
 * Builds a goto list entry for a profile email match. It takes action labels, the badge cache and
 * the current user from the workspace and passes them to the email data's conversion.
 */
package circlet.extensions

import circlet.client.api.GoToProfileEmailData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.gotoProfile.asGotoItem
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import runtime.batchSource.SectionModel

internal class GotoProfileEmailPresenter(private val option: GoToProfileEmailData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        val profilePrimarySecondaryActionText =
            getProfilePrimarySecondaryActionText(context.workspace)
        val (primaryAction, secondaryAction) = profilePrimarySecondaryActionText
        // The argument order differs from the profile presenters: the section comes before the
        // action labels, and no preferred language is passed.
        return option.asGotoItem(
            weight,
            context.workspace.userStatusBadgeCache,
            context.workspace.me.value,
            section,
            primaryAction,
            secondaryAction
        )
    }
}
