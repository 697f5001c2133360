/*
 * Loads one batch of reviewer candidates for a review's dropdown, filtered by the matcher's text.
 * For a merge request it asks the code review service, passing the repository, both branch heads
 * and the review identifier. For any other review it lists the members who can view the project
 * and wraps each one as a reviewer with no extra data. The owning reviewer list view model
 * supplies the review reference and the client.
 */
package circlet.code.review

import circlet.client.api.identifier
import circlet.client.api.impl.projects
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.branchPair
import circlet.code.api.identifier
import circlet.code.api.impl.codeReviewService
import circlet.code.api.sourceBranchHead
import circlet.code.api.targetBranchHead
import circlet.platform.client.resolve
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.matchers.PatternMatcher

internal class ReviewerListDropdownLoader(private val owner: ReviewerListVMImpl) {
    suspend operator fun invoke(matcher: PatternMatcher, batchInfo: BatchInfo): Batch<PossibleReviewer> {
        // This resolved record only picks the branch; each branch resolves owner.review again to
        // read the project identifier.
        val review = owner.review.resolve()
        val result = if (review is MergeRequestRecord) {
            val branchPair = review.branchPair
            owner.client.api.codeReviewService().getPossibleReviewersForMergeRequestV2(
                owner.review.resolve().project.identifier,
                branchPair.repository,
                branchPair.targetBranchHead,
                batchInfo,
                matcher.text,
                branchPair.sourceBranchHead,
                review.identifier
            )
        } else {
            // A null result from the member query is replaced by an empty batch, so the mapping
            // below always has a batch to work on.
            val batch = owner.client.api.projects().getMembersWhoCanViewProject(
                batchInfo, owner.review.resolve().project.identifier,
                matcher.text, true
            ) ?: emptyBatch()

            // Keeps the original next cursor and total count so paging goes on unchanged; each
            // member becomes a PossibleReviewer with an empty list and null as its last argument.
            Batch(batch.next, batch.totalCount, batch.data.map { PossibleReviewer(it, listOf(), null) })
        }

        return result
    }
}
