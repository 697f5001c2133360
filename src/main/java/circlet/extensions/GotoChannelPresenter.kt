/*
 * Builds a goto list entry for a channel result the same way the channel match presenter does. It
 * takes action labels, the arena, the current user's ID and the badge cache from the workspace and
 * passes them, with a false flag, to asGotoItem.
 */
package circlet.extensions

import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.m2.contacts.sources.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoChannelPresenter(private val option: GoToChannelData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        // The action labels are looked up from the workspace on every call, so each built item
        // reflects the workspace state at build time.
        val profilePrimarySecondaryActionText =
            getProfilePrimarySecondaryActionText(context.workspace)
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
