/*
 * Turns a commit-set review into a function that, given a lifetime, the selected commit ids and
 * the ownership filter, starts loading the files view model for those commits. The Boolean
 * argument is accepted only to match the function type and is never read.
 */
package circlet.code.review.changes

import circlet.code.FullCommitId
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewVM
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.load

internal class CommitSetReviewVMCreator(
        private val reviewVm: ReviewVM<*>,
        private val commits: List<RevisionsInReview>,
        private val repo: String?,
        private val file: String?
) : (Lifetimed, Boolean?, Set<FullCommitId>, ShowOnlyChangesOwnedByMe) -> LoadingProperty<CommitSetReviewFilesVMImpl> {

    override fun invoke(
            lt: Lifetimed,
            ignore: Boolean?,
            commitIds: Set<FullCommitId>,
            showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe
    ): LoadingProperty<CommitSetReviewFilesVMImpl> = lt.load {
        // The factory gets the lifetime supplied inside the load block, together with the review,
        // commits, repo and file fixed at construction.
        ReviewChangesVMFactory.createFilesVMForCommitSet(
                it,
                reviewVm,
                commits,
                commitIds,
                showOnlyChangesOwnedByMe,
                repo,
                file
        )
    }
}
