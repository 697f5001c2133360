/*
 * Turns a matched channel search result into a goto list entry. It reads the profile action
 * labels, the arena, the current user's ID and the user status badge cache from the context's
 * workspace, then hands them with the weight and section to the data's asGotoItem conversion.
 */
package circlet.extensions

import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelDataMatch
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.m2.contacts.sources.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoChannelMatchPresenter(private val option: GoToChannelDataMatch) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        val profilePrimarySecondaryActionText =
            getProfilePrimarySecondaryActionText(context.workspace)
        // The helper's result is destructured into primary and secondary action labels, which are
        // then passed on positionally in that order.
        val (primaryAction, secondaryAction) = profilePrimarySecondaryActionText
        return option.asGotoItem(
            weight,
            ContactInfoContext(context.workspace.client.arena, context.workspace.meID),
            context.workspace.userStatusBadgeCache,
            false,
            primaryAction,
            secondaryAction,
            section
        )
    }
}
