package circlet.code.review.changes

import circlet.client.api.GitMergedFile
import circlet.code.FullCommitId
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewChangesReadingVM
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.ReviewVM
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.persistence.Persistence
import runtime.reactive.awaitLoaded

/**
 * Builds the changes model for a review, with the files model chosen by the review's record type.
 */
object ReviewChangesVMFactory {
    suspend fun create(
        lifetime: Lifetime,
        reviewVm: ReviewVM<*>,
        persistence: Persistence,
        repo: String? = null,
        file: String? = null,
        initialCommitIds: List<String>? = null
    ): ReviewChangesVM {
        val review = resolve(reviewVm.reviewRef)
        // The casts below rest on this check of the resolved record; any other record type fails
        // with an error.
        return when (review) {
            is CommitSetReviewRecord -> createForCommitSetReview(
                lifetime, reviewVm as ReviewVM<CommitSetReviewRecord>, persistence, repo, file, initialCommitIds
            )

            is MergeRequestRecord -> createForMergeRequest(
                lifetime, reviewVm as ReviewVM<MergeRequestRecord>, persistence, repo, file, initialCommitIds
            )

            else -> error("Unknown record type: $review")
        }
    }

    private suspend fun createForCommitSetReview(
        lt: Lifetime,
        reviewVm: ReviewVM<*>,
        persistence: Persistence,
        repo: String? = null,
        file: String? = null,
        initialCommitIds: List<String>? = null
    ): ReviewChangesVM {
        // Suspends until the review's commits are loaded, so the files model is built from the
        // full commit list.
        val commits = reviewVm.commits.awaitLoaded(lt)
        // Only the first element of the returned pair becomes the result.
        return createReviewChangesVM(
            lt,
            reviewVm,
            persistence,
            initialCommitIds,
            commits
        ) { commitIds: Set<FullCommitId>, showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe ->
            createFilesVMForCommitSet(
                reviewVm, commits, commitIds, showOnlyChangesOwnedByMe, repo, file
            )
        }.first
    }

    private suspend fun createForMergeRequest(
        lt: Lifetime,
        reviewVm: ReviewVM<MergeRequestRecord>,
        persistence: Persistence,
        repo: String? = null,
        file: String? = null,
        initialCommitIds: List<String>? = null
    ): ReviewChangesVM {
        val commits = reviewVm.commits.awaitLoaded(lt)
        return createReviewChangesVM(lt, reviewVm, persistence, initialCommitIds, commits) { commitsIds: Set<FullCommitId>, showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe ->
            // The merge preview covers the whole request; a subset of commits is shown like a commit set
            if (commits.size == commitsIds.size) {
                createFilesVMForMergeRequest(
                    reviewVm,
                    showOnlyChangesOwnedByMe,
                    file
                )
            } else {
                createFilesVMForCommitSet(
                    reviewVm, commits, commitsIds, showOnlyChangesOwnedByMe, repo, file
                )
            }
        }.first
    }

    /**
     * The Lifetimed receiver supplies the lifetime that the files model is bound to.
     */
    private suspend fun Lifetimed.createFilesVMForMergeRequest(
        reviewVm: ReviewVM<MergeRequestRecord>,
        showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe,
        file: String?
    ): ReviewFilesVM<GitMergedFile> {
        // The ownership filter is applied to the merge preview subscription itself.
        val mergePreviewWithDiscussions: MergePreviewWithDiscussions? =
            subscribeToMergePreview(reviewVm, showOnlyChangesOwnedByMe.enabled).awaitLoaded()
        return if (mergePreviewWithDiscussions != null) {
            ReviewFilesVMImpl(lifetime, reviewVm, mergePreviewWithDiscussions.mergePreview, file, mergePreviewWithDiscussions.discussions)
        } else {
            // No merge preview available: empty files model
            object : ReviewFilesVM<GitMergedFile> {}
        }
    }

    private suspend fun Lifetimed.createFilesVMForCommitSet(
        reviewVm: ReviewVM<*>,
        commits: List<RevisionsInReview>,
        commitIds: Set<FullCommitId>,
        showOnlyChangesOwnedByMe: ShowOnlyChangesOwnedByMe,
        repo: String? = null,
        file: String? = null
    ): CommitSetReviewFilesVMImpl {
        val project = resolve(reviewVm.projectRef)
        val client = reviewVm.client
        // Commit ids are reduced to a set of revision hashes, so ids with the same hash count
        // once.
        val changes = loadChanges(this, client, reviewVm.apiFlags, project.key, reviewVm.reviewRef, commits, commitIds.map { it.revisionHash }.toSet(), showOnlyChangesOwnedByMe.enabled)
        // The optional repo and file choose which change starts selected.
        val selectedChange = getSelectedChange(changes.list, repo, file)
        // The cast assumes create returns ReviewChangesReadingVMImpl; any other implementation
        // throws ClassCastException here.
        val changesReadingModel = ReviewChangesReadingVM.create(
            lifetime,
            project.key,
            reviewVm.reviewRef.id,
            reviewVm.client
        ) as ReviewChangesReadingVMImpl
        return CommitSetReviewFilesVMImpl(
            lifetime,
            reviewVm.projectRef,
            reviewVm.reviewRef,
            reviewVm.projectComplete,
            commits,
            selectedChange,
            commitIds,
            changes,
            changesReadingModel,
            changes.discussions
        )
    }
}
