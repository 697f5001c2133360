/*
 * Builds, on each call, a files view model for a merge request. It either loads the view model for
 * the selected commit set or derives one from the review's live merge preview. The review,
 * commits, repo and file are fixed at construction, and each invoke picks the path from the
 * merge-preview flag and the commit selection.
 */
package circlet.code.review.changes

import circlet.code.FullCommitId
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewVM
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.load
import runtime.reactive.mapLoading

class MergeRequestReviewVMCreator(
        private val commits: List<RevisionsInReview>,
        private val reviewVm: ReviewVM<MergeRequestRecord>,
        private val repo: String?,
        private val file: String?
) : (Lifetimed, Boolean?, Set<FullCommitId>, ShowOnlyChangesOwnedByMe) -> LoadingProperty<ReviewFilesVM<*>?> {

    override fun invoke(
            lt: Lifetimed,
            mergePreviewSelected: Boolean?,
            commitIds: Set<FullCommitId>,
            showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe
    ): LoadingProperty<ReviewFilesVM<*>?> {

        // Merge preview is shown when selected explicitly, or when unspecified and every commit is selected
        return if (mergePreviewSelected == false || mergePreviewSelected == null && !areAllCommitsSelected(commitIds, commits)) {
            // A false flag, or a null flag with only some commits chosen, takes this path. For
            // example, a null flag with 2 of 3 commits selected loads the commit-set view model
            // here.
            lt.load {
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
        } else {
            // The subscription passes on the ownership filter, but repo is not used anywhere on
            // this path.
            val mergePreviewWithDiscussionsProperty = reviewVm.subscribeToMergePreview(showOnlyChangesOwnedByMe.enabled)
            // mapLoading rebuilds the view model each time the preview property changes, scoping
            // each build to the nested lifetime mlt.
            lt.mapLoading(mergePreviewWithDiscussionsProperty) { mlt, mergePreviewWithDiscussionsAndUnloadedDiscussions ->
                mergePreviewWithDiscussionsAndUnloadedDiscussions?.let {
                    // The view model is built from the preview and its discussions under mlt's
                    // lifetime, so it ends when that mapping is replaced.
                    ReviewFilesVMImpl(
                            mlt.lifetime,
                            reviewVm,
                            it.mergePreview,
                            file,
                            it.discussions
                    )
                } ?: run {
                    // When the property holds null, the factory builds the merge-request files
                    // view model under mlt instead.
                    ReviewChangesVMFactory.createFilesVMForMergeRequest(mlt, reviewVm, showOnlyChangesOwnedByMe, file)
                }
            }
        }
    }
}
