/*
 * Describes the review changes screen as reactive state: commit selection, change filters, the
 * reviewed file set, the commit list, the changes tree and discussions. The select and deselect
 * methods act on the selected commit set, and detaching the selected commits suspends.
 */
package circlet.code.review.changes

import circlet.code.api.FileSetInReview
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ReviewCommitIn
import circlet.code.commitList.CommitListVM
import circlet.common.commits.RepositoryCommitId
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property

interface ReviewChangesVM {
    val selectedCommits: Property<Set<RepositoryCommitId>>
    val allCommitsSelected: Property<Boolean>

    val showOnlyChangesOwnedByMe: MutableProperty<Boolean>
    /**
     * This may be null, so callers must check it before reading or toggling it.
     */
    val showMergePreview: MutableProperty<Boolean>?

    val missingCommitsReplaceSuggestion: Property<Map<ReviewCommitIn, GitCommitWithMessageUnfurls>?>

    val filesSet: LoadingProperty<FileSetInReview?>

    val commitListModel: CommitListVM
    /**
     * The star projection means callers do not know the change type of the tree.
     */
    val changesTreeModel: LoadingProperty<ChangesTreeVM<*>?>

    val discussions: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>?>
    val readiness: Property<LoadingValue<Any>>

    fun selectAllCommits()
    fun deselectAllCommits()
    suspend fun detachSelectedCommits()
}
