/*
 * Turns one review search result into a GotoItem row by resolving the review reference and its
 * creator. It builds a GotoReview carrying the project key, the review number and, for merge
 * requests, the source and target branch names. The experimental UI switches to the outline icon
 * and labels the row with the merge request's repository.
 */
package circlet.code.vm

import circlet.client.api.fullName
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getBranchPair
import circlet.client.api.toBranchDisplayName
import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

class ReviewGotoItemPresenter(private val reviewDetails: GoToEverythingReviewDetails) : GotoItemPresenter {

    override fun gotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
        val review = reviewDetails.reviewRef.resolve()
        val author = review.createdBy?.resolve()
        // The key interpolates the projectKey object itself, not its key string as the other
        // presenters do, followed by the review number.
        val key = "review/${reviewDetails.projectKey}/${review.number}"

        // Reviews that are not merge requests, or that have no branch pair, give null. A pair is
        // built only when both source and target heads are present, so a half-known pair is
        // dropped.
        val branchPair = (review as? MergeRequestRecord)?.let {
            review.getBranchPair()?.run {
                val source = sourceBranchInfo?.head?.let { it.toBranchDisplayName() }
                val target = targetBranchInfo?.head?.let { it.toBranchDisplayName() }
                if (source != null && target != null)
                    GotoReview.BranchPair(source, target)
                else
                    null
            }
        }
        val (icon, titleDecoration) = if (context.isExperimentalUI.value) {
            val record = review as? MergeRequestRecord
            // Falls back to the project key string when the review is not a merge request or has
            // no branch pair.
            val repository = record?.getBranchPair()?.repository ?: reviewDetails.projectKey.key
            CircletFontIconTypeface.CODE_REVIEW_OUTLINE_SMALL to repository
        }
        else
            CircletFontIconTypeface.CODE_REVIEW_SMALL to null
        // listOfNotNull drops the matched text or the author line when either is null, so the
        // secondary text holds zero, one or two entries.
        return GotoItem(
            key = key,
            weight =  weight,
            text = review.title,
            details = GotoReview(key, reviewDetails.projectKey, review.number, reviewDetails, branchPair),
            icon = ChatIcon.FontIcon(icon),
            mainTextDetails = titleDecoration,
            secondaryText = listOfNotNull(reviewDetails.matchedText, author?.let { "Review created by ${it.name.fullName()}" }),
            primaryActionText = "Open review",
            section = section
        )
    }
}
