/*
 * Builds a goto list entry for an everything-search profile result. It collects the action labels,
 * preferred language, badge cache and current user from the workspace and asks for every secondary
 * text attribute to be shown.
 */
package circlet.extensions

import circlet.client.api.GoToEverythingProfileData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.gotoProfile.asGotoItem
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import runtime.batchSource.SectionModel

internal class GotoProfilePresenter(private val option: GoToEverythingProfileData) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        val profilePrimarySecondaryActionText =
            getProfilePrimarySecondaryActionText(context.workspace)
        val (primaryAction, secondaryAction) = profilePrimarySecondaryActionText
        // ProfileSecondaryTextAttribute.values() supplies every constant of that enum as a new
        // array on each call. Passing it explicitly lets the section follow positionally, whereas
        // GotoProfileDataPresenter leaves this argument at its default.
        return option.asGotoItem(
            weight,
            context.workspace.preferredLanguage.value,
            context.workspace.userStatusBadgeCache,
            context.workspace.me.value,
            primaryAction,
            secondaryAction,
            ProfileSecondaryTextAttribute.values(),
            section
        )
    }
}
