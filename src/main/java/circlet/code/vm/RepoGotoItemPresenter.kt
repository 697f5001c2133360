/*
 * Turns one repository search result into a GotoItem whose details, action labels and title label
 * depend on the UI mode. In the experimental UI the details are a GotoRepository, with Open
 * commits as the primary action and Open files as the secondary action. Otherwise the details wrap
 * a project context presentation in GotoItemContextDetailsSerializable, with a single Open
 * repository action. The star flag comes from repoDetails.starred.
 */
package circlet.code.vm

import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemContextDetailsSerializable
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

class RepoGotoItemPresenter(private val repoDetails: GoToEverythingItemRepositoryDetails) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        // The key has the form repo/<project>/<repository>, for example repo/P/r, unlike the file/
        // prefix used for branches, commits and files.
        val key = "repo/${repoDetails.projectKey.key}/${repoDetails.repository}"

        val titleDecoration = if (context.isExperimentalUI.value) repoDetails.repository else null
        // In the classic UI quickAction is null, so the item gets no secondary action.
        val (actionTitle, quickAction) = if (context.isExperimentalUI.value) "Open commits" to "Open files" else "Open repository" to null
        val details = if (context.isExperimentalUI.value)
            GotoRepository(key, repoDetails)
        else
            GotoItemContextDetailsSerializable(
                key,
                GotoContextPresentation.projectContext(
                    repoDetails.projectKey,
                    null,
                    repoDetails.repository
                ), repoDetails
            )
        // Key, weight, text, details and icon are passed by position. The text is
        // project/repository, for example P/r.
        return GotoItem(
            key, weight,
            "${repoDetails.projectKey.key}/${repoDetails.repository}",
            details,
            ChatIcon.FontIcon(CircletFontIconTypeface.REPO_SMALL),
            mainTextDetails = titleDecoration,
            secondaryText = listOf("Repository"),
            star = repoDetails.starred,
            primaryActionText = actionTitle,
            secondaryActionText = quickAction,
            section = section
        )
    }
}
