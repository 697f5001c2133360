/*
 * Turns one branch search result into a GotoItem row. It builds a key from the project, repository
 * and branch name, and chooses a repository label based on the UI mode. It wraps the details in
 * GotoBranch for navigation. The secondary line shows the last commit's author and its formatted
 * date.
 */
package circlet.code.vm

import circlet.code.api.GoToEverythingBranchDetails
import circlet.client.api.toBranchDisplayName
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel
import runtime.date.formatDateTime

class BranchGotoItemPresenter(private val branchDetails: GoToEverythingBranchDetails) : GotoItemPresenter {
    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        // The key has the form file/<project>/<repository>/<branch>; with project key P,
        // repository r and branch main it is file/P/r/main.
        val key = "file/${branchDetails.projectKey.key}/${branchDetails.repository}/${branchDetails.name}"

        // The experimental UI always shows the repository beside the title; the classic UI hides
        // it when inExplicitContext is true and shows it otherwise.
        val titleDecoration = if (context.isExperimentalUI.value) branchDetails.repository
            else if (branchDetails.inExplicitContext) null else branchDetails.repository

        return GotoItem(
            key = key,
            weight =  weight,
            text = branchDetails.name.toBranchDisplayName(),
            details = GotoBranch(key, branchDetails),
            icon = ChatIcon.FontIcon(CircletFontIconTypeface.BRANCHES_SMALL),
            mainTextDetails = titleDecoration,
            secondaryText = listOf("Branch: ${"last commit by"} ${branchDetails.commit.author}, ${formatDateTime(branchDetails.commit.date)}"),
            primaryActionText = "Open branch",
            section = section
        )
    }
}
