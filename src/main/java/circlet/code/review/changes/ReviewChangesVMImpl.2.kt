package circlet.code.review.changes

import circlet.code.FullCommitId
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewVM
import circlet.code.toRepositoryCommitId
import circlet.common.commits.RepositoryCommitId
import circlet.platform.client.resolve
import libraries.klogging.KLoggers
import libraries.klogging.logger
import runtime.Ui
import runtime.persistence.Persistence
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.forEach
import runtime.reactive.awaitFirst
import runtime.reactive.awaitNotNull
import runtime.reactive.mutableProperty
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

private val log = KLoggers.logger("ReviewChangesVMImpl.kt")

suspend fun <T : ReviewFilesVM<*>> Lifetimed.createReviewChangesVM(
    reviewVm: ReviewVM<*>,
    persistence: Persistence,
    initiallySelectedRevisions: List<String>?,
    commits: List<RevisionsInReview>,
    getReviewFilesModel: (Lifetimed, Boolean?, Set<FullCommitId>, ShowOnlyChangesOwnedByMe) -> LoadingProperty<T>
): Pair<ReviewChangesVM, LoadingProperty<T>> {
    val changesSubsetPersistence = ReviewChangesSubsetPersistence(persistence, reviewVm.reviewRef.id)
    val selectedRevisions = selectedRevisionsProperty(initiallySelectedRevisions, commits, changesSubsetPersistence)
    val reviewParticipantList = reviewVm.reviewParticipantModel.awaitNotNull(lifetime)
    val meParticipant = reviewParticipantList.meParticipant.awaitFirst(lifetime)
    // A missing participant counts as not reviewing only owned files.
    val reviewOnlyOwnedFiles = meParticipant?.reviewOnlyOwnedFiles == true
    val showOnlyChangesOwnedByMe = showOnlyChangesOwnedByMeProperty(changesSubsetPersistence, reviewOnlyOwnedFiles)
    val record = reviewVm.reviewRef.resolve()
    // Merge preview exists only for open merge requests; otherwise it is null and the files model
    // receives null for it.
    val showMergePreview = if (record is MergeRequestRecord && record.state == CodeReviewState.Opened) {
        showMergePreviewProperty(persistence, initiallySelectedRevisions)
    } else {
        null
    }

    fun Lifetimed.getReviewFilesModelWithLoadedTree(
        showOnlyChangesOwnedByMe: MutableProperty<Boolean>,
        mergePreviewVal: Boolean?,
        selectedRevisionsVal: Set<RepositoryCommitId>
    ): LoadingProperty<T> {
        val loading = getReviewFilesModel(
            this,
            mergePreviewVal,
            getFullCommitIds(commits, selectedRevisionsVal),
            ShowOnlyChangesOwnedByMe.fromProperty(showOnlyChangesOwnedByMe)
        )

        // The result only counts as loaded once both the files model and its changes tree have
        // loaded, so consumers never see a model with an unloaded tree.
        return derivedLoading {
            loading.liveLoaded.also { reviewFilesVM ->
                reviewFilesVM.changesTreeModel.liveLoaded }
        }
    }

    val filesModelProperty = derived {
        val selectedRevisionsVal = selectedRevisions.live
        val mergePreviewVal = showMergePreview?.let { p -> p.live }
        val cacheLifetime = lifetime
        val fullVM: MutableProperty<LoadingProperty<T>?> = mutableProperty(null)
        val onlyChangesOwnedByMeVm: MutableProperty<LoadingProperty<T>?> = mutableProperty(null)
        derived {
            // one cached model per "only owned by me" mode, built on first use
            val cache = if (showOnlyChangesOwnedByMe.live) onlyChangesOwnedByMeVm else fullVM
            // The cached model is built on cacheLifetime, the outer lifetime, and stored in the
            // mode's slot, so toggling the mode back reuses the earlier model instead of
            // reloading; both slots are reset whenever selected revisions or merge preview change.
            cache.value ?: cacheLifetime.getReviewFilesModelWithLoadedTree(
                showOnlyChangesOwnedByMe, mergePreviewVal, selectedRevisionsVal
            ).also { cache.value = it }
        }
    }
    // Unwraps three layers (outer derived, inner per-mode derived, loading model) into one loading
    // value that follows every input change.
    val filesModelAsync = derivedLoading { filesModelProperty.live.live.liveLoaded }
    val changesVm = ReviewChangesVMImpl(
        lifetime,
        reviewVm.client,
        reviewVm.apiFlags,
        reviewVm.projectRef,
        reviewVm.reviewRef,
        commits,
        selectedRevisions,
        showOnlyChangesOwnedByMe,
        showMergePreview,
        filesModelAsync,
        reviewVm::reload
    )
    return Pair(changesVm, filesModelAsync)
}

private suspend fun Lifetimed.showMergePreviewProperty(persistence: Persistence, initiallySelectedRevisions: List<String>?): MutableProperty<Boolean> {
    val persistenceKey = "showMergePreview"
    val initialShowMerge = if (initiallySelectedRevisions == null) {
        // A missing or non-boolean saved value falls back to showing the merge preview.
        persistence.get(persistenceKey)?.let { it.toBooleanStrictOrNull() } ?: true
    } else {
        // Explicitly selected revisions always start with merge preview off, and the saved setting
        // is neither read nor overwritten at this point.
        false // concrete revisions selected: no merge preview
    }
    val showMergePreview = mutableProperty(initialShowMerge)
    forEach(showMergePreview.changes) { showMerge ->
        launch(Ui) {
            persistence.set(persistenceKey, showMerge.toString())
        }
    }
    return showMergePreview
}

suspend fun Lifetimed.selectedRevisionsProperty(
    selectedRevisions: List<String>?, commits: List<RevisionsInReview>,
    persistence: ReviewChangesSubsetPersistence?
): MutableProperty<Set<RepositoryCommitId>> {
    // Explicit revisions match by prefix, so short commit ids work; without them the selection is
    // rebuilt from the persisted set of excluded commits.
    val selected = selectedRevisions?.let { selectedRevisionsFilter ->
        commits.getSelectedCommits { commit -> selectedRevisionsFilter.any { commit.commitId.startsWith(it) } }
    } ?: commits.getSelectedCommits(persistence?.loadCommitIds() ?: emptySet())
    val selectedRevisionsProp = mutableProperty(selected)
    // Persists the excluded commits rather than the selected ones, so commits added to the review
    // later start out selected.
    forEach(selectedRevisionsProp.changes) { selectedRevs ->
        val excludedRevisions = commits
            .flatMap { it.commits }
            .map { it.toRepositoryCommitId() }
            .filter { it !in selectedRevs }
            .toSet()
        persistence?.let {
            launch(Ui) { it.set(excludedRevisions) }
        }
    }
    return selectedRevisionsProp
}

private suspend fun Lifetimed.showOnlyChangesOwnedByMeProperty(
    persistence: ReviewChangesSubsetPersistence, hasOwnedFiles: Boolean
): MutableProperty<Boolean> {
    // A saved choice wins; only when nothing is saved does the default follow the participant's
    // reviewOnlyOwnedFiles setting.
    val showOnlyChangesOwnedByMe = persistence.loadShowOnlyChangesOwnedByMe() ?: hasOwnedFiles
    val showOnlyChangesOwnedByMeProp = mutableProperty(showOnlyChangesOwnedByMe)
    forEach(showOnlyChangesOwnedByMeProp.changes) { value ->
        launch(Ui) {
            persistence.set(value)
        }
    }
    return showOnlyChangesOwnedByMeProp
}

/**
 * Keeps only commits whose repository commit id is in the selection, tagging each with its
 * repository's id, VCS type and local name; an empty selection gives an empty set.
 */
fun getFullCommitIds(
    commits: List<RevisionsInReview>,
    selectedRevisionsVal: Set<RepositoryCommitId>
): Set<FullCommitId> = commits.asSequence()
    .flatMap { (repository, repoCommits) ->
        repoCommits.asSequence()
            .filter { it.toRepositoryCommitId() in selectedRevisionsVal }
            .map { FullCommitId(repository.id, it.fullCommitId, repository.vcsType, repository.localName) }
    }
    .toSet()
