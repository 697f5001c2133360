/*
 * Returns the files model for the current "only my changes" filter, and builds it with
 * getReviewFilesModelWithLoadedTree only when that filter's cache slot is still empty.
 */
package circlet.code.review.changes

import circlet.code.api.GitCommitWithGraph
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.XTrackableLifetimed

/**
 * Models are created under cacheLifetime rather than under the derived scope, so a cached model
 * outlives the evaluation that built it.
 */
internal class FilesModelPropertyLambda(
    private val showOnlyChangesOwnedByMe: MutableProperty<Boolean>,
    private val onlyChangesOwnedByMeVm: MutableProperty<LoadingProperty<FilesLoadingState>?>,
    private val fullVM: MutableProperty<LoadingProperty<FilesLoadingState>?>,
    private val cacheLifetime: Lifetime,
    private val mergePreviewVal: Boolean?,
    private val selectedRevisionsVal: Set<RepositoryCommitId>,
    private val getReviewFilesModel: suspend (Lifetime, List<GitCommitWithGraph>, Boolean) -> List<ChangeVm>,
    private val commits: List<GitCommitWithGraph>
) : (XTrackableLifetimed) -> LoadingProperty<FilesLoadingState> {
    override fun invoke(derived: XTrackableLifetimed): LoadingProperty<FilesLoadingState> {
        // Reading the flag through derived's live accessor makes it a tracked input of this
        // evaluation.
        val showOwnedChanges = with(derived) { showOnlyChangesOwnedByMe.live }
        // true selects onlyChangesOwnedByMeVm and false selects fullVM, so switching back to a
        // filter that was shown before reuses its stored model.
        val cachedVm = if (showOwnedChanges) onlyChangesOwnedByMeVm else fullVM
        // Each filter mode keeps its own model; it is built once and then reused.
        return cachedVm.value ?: getReviewFilesModelWithLoadedTree(
            cacheLifetime,
            getReviewFilesModel,
            commits,
            showOnlyChangesOwnedByMe,
            mergePreviewVal,
            selectedRevisionsVal,
        ).also { cachedVm.value = it }
    }
}
