package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.code.FullCommitId
import circlet.code.api.CodeReviewRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.mutableProperty

internal class CommitSetReviewFilesVMImpl(
    override val lifetime: Lifetime,
    private val projectRef: Ref<PR_Project>,
    private val reviewRef: Ref<CodeReviewRecord>,
    private val projectComplete: Property<LoadingValue<PR_ProjectComplete>>,
    private val commits: List<RevisionsInReview>,
    initiallySelectedChange: GitCommitChangeInRepository?,
    private val selectedRevisions: Set<FullCommitId>,
    changes: ReviewChangesForCommitsSet,
    changesReadingModel: ReviewChangesReadingVMImpl<GitCommitChangeInRepository>,
    override val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>
) : Lifetimed, ReviewFilesVM<GitCommitChangeInRepository> {

    /**
     * Starts empty on every construction; only the selected change takes a caller-supplied start
     * value.
     */
    private val highlightedChange = mutableProperty<GitCommitChangeInRepository?>(null)
    private val selectedChange = mutableProperty(initiallySelectedChange)

    /**
     * Built before changesTreeModel because that initializer reads it; Kotlin runs property
     * initializers in declaration order, so swapping them would pass null.
     */
    private val changesModel: CommitSetReviewChangesModel =
        commitSetReviewChangesModel(this, commits, changes, changesReadingModel, selectedRevisions)

    /**
     * Shares the same highlightedChange and selectedChange instances with the tree, so changes
     * made there are seen here and the reverse. Loads asynchronously and is bound to this
     * lifetime.
     */
    override val changesTreeModel: LifetimedLoadingProperty<ReviewChangesTreeVM> =
        changesTreeModelAsync(this, projectRef, reviewRef, changesModel, discussions, highlightedChange, this.selectedChange)
}
