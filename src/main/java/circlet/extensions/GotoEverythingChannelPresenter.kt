/*
 * Converts an everything-search channel result into a goto list entry from the weight, the arena
 * with the current user's ID, and the badge cache.
 */
package circlet.extensions

import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToEverythingChannelData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.contacts.sources.asGotoItem
import runtime.batchSource.SectionModel

internal class GotoEverythingChannelPresenter(private val option: GoToEverythingChannelData) : GotoItemPresenter {
    /**
     * This overload takes no action labels or boolean flag, unlike the other channel presenters.
     */
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem =
        option.asGotoItem(
            weight,
            ContactInfoContext(context.workspace.client.arena, context.workspace.meID),
            context.workspace.userStatusBadgeCache,
            section
        )
}
