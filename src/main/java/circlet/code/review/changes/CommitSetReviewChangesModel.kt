/*
 * Bundles a chosen commit set and its review changes with a lifetime, and answers all
 * change-reading calls by Kotlin delegation to the wrapped reader.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.code.api.ChangeInReview
import circlet.code.review.ReviewChangesReadingVM
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Counts and completeness are stored as given, never checked against changes.size; any reading
 * member added here overrides the delegate's.
 */
class CommitSetReviewChangesModel(
    override val lifetime: Lifetime,
    val selectedCommits: Set<RepositoryCommitId>,
    val changes: List<ChangeInReview>,
    val loadedChangesCount: Int,
    val changesAreComplete: Boolean,
    private val delegate: ReviewChangesReadingVM<GitCommitChangeInRepository>
) : Lifetimed, ReviewChangesReadingVM<GitCommitChangeInRepository> by delegate
