/*
 * Builds the view model behind a review's changes pane: which commits are selected, whether only
 * changes owned by the current user are shown, whether a merge preview is shown, and which files
 * model backs the changes tree. createReviewChangesVM reads the persisted choices into mutable
 * properties, builds a files model that is rebuilt when the selection or merge-preview flag
 * changes, and passes everything to ReviewChangesVMImpl. The selection, owned-only and
 * merge-preview properties write back to persistence on the Ui dispatcher as they change.
 * ReviewChangesVMImpl also asks the server for rebased replacements of unreachable commits and can
 * detach selected commits, then calls the reload callback.
 */
package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.FileSetInReview
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.RepositoryInReview
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeViewInternalService
import circlet.code.review.codeReview
import circlet.code.toRepositoryCommitId
import circlet.common.commits.RepositoryCommitId
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.cell
import runtime.reactive.flatMapLoading
import runtime.reactive.load
import runtime.reactive.loadingProperty
import runtime.reactive.mapLoading
import runtime.reactive.property.map
import circlet.code.FullCommitId
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.review.ReviewVM
import libraries.klogging.KLoggers
import libraries.klogging.logger
import runtime.Ui
import runtime.persistence.Persistence
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.forEach
import runtime.reactive.awaitFirst
import runtime.reactive.awaitNotNull
import runtime.reactive.mutableProperty
import libraries.coroutines.extra.launch

/**
 * Combines the review's fixed commit list with the shared selection properties and the loading
 * files model; readiness, discussions and the changes tree all come from filesModelAsync, and the
 * select, deselect and detach methods act on selectedCommits.
 */
internal class ReviewChangesVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val apiFlags: ApiVersionsVm,
    private val projectRef: Ref<PR_Project>,
    private val reviewRef: Ref<out CodeReviewRecord>,
    private val commits: List<RevisionsInReview>,
    override val selectedCommits: MutableProperty<Set<RepositoryCommitId>>,
    override val showOnlyChangesOwnedByMe: MutableProperty<Boolean>,
    override val showMergePreview: MutableProperty<Boolean>?,
    private val filesModelAsync: LoadingProperty<out ReviewFilesVM<*>?>,
    private val reloadChanges: () -> Unit
) : Lifetimed, ReviewChangesVM {

    // commits that are absent and have possible replacements
    override val missingCommitsReplaceSuggestion: Property<Map<ReviewCommitIn, GitCommitWithMessageUnfurls>> =
        cell(mapOf()) {
            // Keeps only unreachable commits per repository; repositories with none become null
            // and are dropped by filterNotNull.
            val repoToMissingCommits: List<RevisionsInReview> = commits
                .map { repoToCommit ->
                    val missingCommitsInRepo = repoToCommit.commits.filter { commitIntoReview ->
                        commitIntoReview.unreachable
                    }
                    if (missingCommitsInRepo.isEmpty()) {
                        null
                    } else {
                        RevisionsInReview(repoToCommit.repository, missingCommitsInRepo)
                    }
                }
                .filterNotNull()

            // With nothing unreachable, no server call is made and the map stays empty.
            if (repoToMissingCommits.isEmpty()) return@cell mapOf()

            // groupBy merges entries for the same repository; a deleted repository maps to an
            // empty list so it is never queried.
            val repositoryNamesToCommits = repoToMissingCommits
                .groupBy { it.repository }
                .mapValues { (repository, revisions) ->
                    if (!repository.deleted) {
                        revisions.flatMap { repoToCommit ->
                            repoToCommit.commits.map { commitIntoReview ->
                                ReviewCommitIn(
                                    repository.name,
                                    commitIntoReview.commit.id
                                )
                            }
                        }
                    } else {
                        listOf()
                    }
                }

            val rebasedCommits: MutableMap<RepositoryInReview, List<Pair<ReviewCommitIn, GitCommitWithMessageUnfurls>>> =
                mutableMapOf()

            // One findRebasedCommits call per repository that still has requested commits;
            // repositories with an empty list are recorded as empty.
            repositoryNamesToCommits.forEach { (repository, requestedCommits) ->
                if (requestedCommits.isEmpty()) {
                    rebasedCommits[repository] = listOf()
                    return@forEach
                }
                // A null response is treated as no replacements found.
                val repositoryCommitsById = client.api.codeViewInternalService().findRebasedCommits(
                    projectRef.resolve().key,
                    repository.name,
                    requestedCommits.map { it.commitId }
                ).orEmpty()

                // Each (oldCommit, newCommit) pair is keyed by the old commit in this repository,
                // so repository A with unreachable abc rebased to def yields ReviewCommitIn(A,
                // abc) to def.
                val rebasedCommitsInReview = repositoryCommitsById.map { (oldCommit, newCommit) ->
                    ReviewCommitIn(repository.name, oldCommit) to newCommit
                }

                rebasedCommits[repository] = rebasedCommitsInReview
            }

            // All repositories merge into one map; if a key repeats, toMap keeps the last pair.
            rebasedCommits.values
                .flatten()
                .toMap()
        }

    /**
     * Null when the FileSetReview API flag is off; otherwise the file set is fetched for this
     * project and review.
     */
    override val filesSet: LoadingProperty<FileSetInReview?> = load {
        apiFlags.withApiFlag(CodeReviewService.Flags.FileSetReview) { enabled ->
            if (enabled) client.codeReview().getFileSetInReview(projectRef.getIdentifier(), reviewRef.getIdentifier()) else null
        }
    }

    /**
     * Shares selectedCommits, so selections made in the commit list update this model directly.
     */
    override val commitListModel: ReviewCommitListVM = commitListModel(
        client,
        commits,
        projectRef.resolve(),
        selectedCommits
    )

    override val allCommitsSelected = map(selectedCommits) { selectedCommits ->
        allRevisionsSelected(selectedCommits)
    }

    /**
     * True when every commit of every repository is selected; extra ids in the set do not matter,
     * and an empty commit list gives true.
     */
    private fun allRevisionsSelected(selectedRevisions: Set<RepositoryCommitId>): Boolean {
        val allRevisions = commits.flatMap { rr ->
            rr.commits.map {
                it.toRepositoryCommitId()
            }
        }

        return selectedRevisions.containsAll(allRevisions)
    }

    /**
     * Waits for the files model and then for its tree model; null if the files model loads as
     * null.
     */
    override val changesTreeModel: LoadingProperty<ChangesTreeVM<*>?> = derivedLoading {
        filesModelAsync.liveLoaded?.changesTreeModel?.liveLoaded
    }

    /**
     * Completes only once both the files model and the tree are loaded; the values are discarded.
     */
    override val readiness: LoadingProperty<Unit> = mapLoading(filesModelAsync, changesTreeModel) { _, _, _ -> }

    /**
     * Null while the files model itself is null.
     */
    override val discussions: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>?> =
        mapLoading(filesModelAsync) { _, filesVm -> filesVm?.discussions }

    /**
     * Replaces the selection with every commit id; ids repeated across repositories collapse in
     * the set.
     */
    override fun selectAllCommits() {
        selectedCommits.value = commits
            .flatMap { it.commits }
            .map {
                it.toRepositoryCommitId()
            }
            .toSet()
    }

    override fun deselectAllCommits() {
        selectedCommits.value = setOf()
    }

    /**
     * Only selected commits that belong to this review are removed; selected ids absent from
     * commits are ignored.
     */
    override suspend fun detachSelectedCommits() {
        val service = client.codeReview()
        val projectKey: ProjectIdentifier = projectRef.getIdentifier()
        val reviewIdentifier: ReviewIdentifier = reviewRef.getIdentifier()
        val commitsToRemove = commits.flatMap { it.commits }.filter {
            selectedCommits.value.contains(it.toRepositoryCommitId())
        }

        service.removeRevisionsFromReview(
            projectKey,
            reviewIdentifier,
            commitsToRemove.map {
                ReviewCommitIn(it.repositoryName, it.commit.id)
            }
        )

        // Runs only after the removal call returns, so a failing call skips the reload.
        reloadChanges()
    }
}

private val log = KLoggers.logger("ReviewChangesVMImpl.kt")

/**
 * Suspends until the participant list and the current participant's first value are available;
 * returns the changes view model together with the same files model it uses.
 */
suspend fun <T : ReviewFilesVM<*>?> Lifetimed.createReviewChangesVM(
    reviewVm: ReviewVM<*>,
    persistence: Persistence,
    initiallySelectedRevisions: List<String>?,
    commits: List<RevisionsInReview>,
    getReviewFilesModel: (Lifetimed, Boolean?, Set<FullCommitId>, ShowOnlyChangesOwnedByMe) -> LoadingProperty<T>
): Pair<ReviewChangesVM, LoadingProperty<T>> {
    // Stored choices are scoped to this review's id.
    val changesSubsetPersistence = ReviewChangesSubsetPersistence(persistence, reviewVm.reviewRef.id)
    val selectedRevisions = selectedRevisionsProperty(initiallySelectedRevisions, commits, changesSubsetPersistence)
    val reviewParticipantList = reviewVm.reviewParticipantModel.awaitNotNull(lifetime)
    val meParticipant = reviewParticipantList.meParticipant.awaitFirst(lifetime)
    // True only when the current participant exists and has reviewOnlyOwnedFiles set; used as the
    // default for the owned-only toggle.
    val reviewOnlyOwnedFiles = meParticipant?.reviewOnlyOwnedFiles == true
    val showOnlyChangesOwnedByMe = showOnlyChangesOwnedByMeProperty(changesSubsetPersistence, reviewOnlyOwnedFiles)
    val record = reviewVm.reviewRef.resolve()
    // Merge preview exists only for opened merge requests; otherwise the property is null and the
    // files model receives a null merge flag.
    val showMergePreview = if (record is MergeRequestRecord && record.state == CodeReviewState.Opened) {
        showMergePreviewProperty(persistence, initiallySelectedRevisions)
    } else {
        null
    }

    // Wraps the requested model so it counts as loaded only once its changes tree is loaded too,
    // while still yielding the files model itself.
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

        return derivedLoading {
            loading.liveLoaded.also { reviewFilesVM ->
                reviewFilesVM?.changesTreeModel?.liveLoaded }
        }
    }

    // The outer derived reruns when the selection or merge-preview flag changes and starts with
    // two empty caches, so earlier models are dropped; the inner derived reruns only when the
    // owned-only toggle flips.
    val filesModelProperty = derived {
        val selectedRevisionsVal = selectedRevisions.live
        val mergePreviewVal = showMergePreview?.let { p -> p.live }
        val cacheLifetime = lifetime
        val fullVM: MutableProperty<LoadingProperty<T>?> = mutableProperty(null)
        val onlyChangesOwnedByMeVm: MutableProperty<LoadingProperty<T>?> = mutableProperty(null)
        derived {
            // one cached model per "only owned by me" mode, built on first use
            val cache = if (showOnlyChangesOwnedByMe.live) onlyChangesOwnedByMeVm else fullVM
            // Switching the toggle back reuses the model cached for that mode instead of building
            // a new one.
            cache.value ?: cacheLifetime.getReviewFilesModelWithLoadedTree(
                showOnlyChangesOwnedByMe, mergePreviewVal, selectedRevisionsVal
            ).also { cache.value = it }
        }
    }
    // Unwraps three layers: the outer derived, the inner derived, then the loading files model.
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

/**
 * The stored value uses a single key, not scoped to a review.
 */
private suspend fun Lifetimed.showMergePreviewProperty(persistence: Persistence, initiallySelectedRevisions: List<String>?): MutableProperty<Boolean> {
    val persistenceKey = "showMergePreview"
    val initialShowMerge = if (initiallySelectedRevisions == null) {
        // The stored text is parsed strictly, so only "true" or "false" count; anything else or no
        // value falls back to showing the preview.
        persistence.get(persistenceKey)?.let { it.toBooleanStrictOrNull() } ?: true
    } else {
        false // concrete revisions selected: no merge preview
    }
    val showMergePreview = mutableProperty(initialShowMerge)
    // Each new value is saved on the Ui dispatcher.
    forEach(showMergePreview.changes) { _, showMerge ->
        launch(Ui) {
            persistence.put(persistenceKey, showMerge.toString())
        }
    }
    return showMergePreview
}

suspend fun Lifetimed.selectedRevisionsProperty(
    selectedRevisions: List<String>?, commits: List<RevisionsInReview>,
    persistence: ReviewChangesSubsetPersistence?
): MutableProperty<Set<RepositoryCommitId>> {
    // With explicit revisions a commit is selected when its id starts with any given prefix, so
    // short hashes match; otherwise the stored ids are used, or an empty set without persistence.
    val selected = selectedRevisions?.let { selectedRevisionsFilter ->
        getSelectedCommits(commits) { commit -> selectedRevisionsFilter.any { commit.commitId.startsWith(it) } }
    } ?: getSelectedCommits(commits, persistence?.loadCommitIds() ?: emptySet())
    val selectedRevisionsProp = mutableProperty(selected)
    // Saves the complement of the selection as bare commit hashes: with commits a, b, c and {a}
    // selected, {b, c} is stored; nothing is saved when persistence is null.
    forEach(selectedRevisionsProp.changes) { _, selectedRevs ->
        val excludedRevisions = commits
            .flatMap { it.commits }
            .map { it.toRepositoryCommitId() }
            .filter { it !in selectedRevs }
            .toSet()
        persistence?.let {
            launch(Ui) { it.saveCommitIds(excludedRevisions.mapTo(HashSet()) { id -> id.commitId }) }
        }
    }
    return selectedRevisionsProp
}

private suspend fun Lifetimed.showOnlyChangesOwnedByMeProperty(
    persistence: ReviewChangesSubsetPersistence, hasOwnedFiles: Boolean
): MutableProperty<Boolean> {
    // A stored value wins; the owned-files flag is only the default when nothing was stored.
    val showOnlyChangesOwnedByMe = persistence.loadShowOnlyChangesOwnedByMe() ?: hasOwnedFiles
    val showOnlyChangesOwnedByMeProp = mutableProperty(showOnlyChangesOwnedByMe)
    forEach(showOnlyChangesOwnedByMeProp.changes) { _, value ->
        launch(Ui) {
            saveShowOnlyChangesOwnedByMe(persistence, value)
        }
    }
    return showOnlyChangesOwnedByMeProp
}

/**
 * Keeps only selected commits and pairs each hash with its repository name; selected ids not found
 * in commits are ignored.
 */
fun getFullCommitIds(
    commits: List<RevisionsInReview>,
    selectedRevisionsVal: Set<RepositoryCommitId>
): Set<FullCommitId> = commits.asSequence()
    .flatMap { (repository, repoCommits) ->
        repoCommits.asSequence()
            .filter { it.toRepositoryCommitId() in selectedRevisionsVal }
            .map { FullCommitId(repository.name, it.commit.id) }
    }
    .toSet()
