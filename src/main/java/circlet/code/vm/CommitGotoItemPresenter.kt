/*
 * Turns one commit search result into a GotoItem row keyed by project, repository and sha, with
 * GotoCommit as the navigation details. The title shows the sha and the secondary lines show the
 * author, message and formatted date. The icon prefers the author's resolved profile.
 */
package circlet.code.vm

import circlet.code.api.GoToEverythingCommitDetails
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel
import runtime.date.formatDateTime

class CommitGotoItemPresenter(private val commitDetails: GoToEverythingCommitDetails) : GotoItemPresenter {

    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        // This uses the same key shape as branches but ends in the sha, for example
        // file/P/r/abc123.
        val key = "file/${commitDetails.projectKey.key}/${commitDetails.repository}/${commitDetails.sha}"

        // The repository label is always shown in the experimental UI; otherwise it is shown only
        // outside an explicit context.
        val titleDecoration = if (context.isExperimentalUI.value) commitDetails.repository
            else if (commitDetails.inExplicitContext) null else commitDetails.repository

        return GotoItem(
            key = key,
            weight =  weight,
            text = commitDetails.sha,
            details = GotoCommit(key, commitDetails),
            icon =  commitDetails.authorProfile?.resolve()?.let {
                // This is reached only when authorProfile is present and resolve() yields a value;
                // otherwise the elvis falls back to the commits font icon.
                ChatIcon.Member(it)
            } ?: ChatIcon.FontIcon(CircletFontIconTypeface.COMMITS_SMALL),
            mainTextDetails = titleDecoration,
            secondaryText = listOf("Commit by ${commitDetails.author}", commitDetails.message, formatDateTime(commitDetails.date)),
            primaryActionText = "Open commit",
            section = section
        )
    }
}
