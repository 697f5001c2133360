package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.identifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.FileSetInReview
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.RepositoryInReview
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.identifier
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
    private val filesModelAsync: LoadingProperty<ReviewFilesVM<*>?>,
    private val reloadChanges: () -> Unit
) : Lifetimed, ReviewChangesVM {

    // commits that are absent and have possible replacements
    override val missingCommitsReplaceSuggestion: Property<Map<ReviewCommitIn, GitCommitWithMessageUnfurls>> =
        cell(mapOf()) {
            // Repositories with no unreachable commits are dropped, so the grouping below only
            // sees repositories that need suggestions.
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

            // Returning early here means no rebased-commit lookup is made when no commit in the
            // review is unreachable.
            if (repoToMissingCommits.isEmpty()) return@cell mapOf()

            val repositoryNamesToCommits = repoToMissingCommits
                .groupBy { it.repository }
                .mapValues { (repository, revisions) ->
                    if (!repository.deleted) {
                        // Only unreachable commits reach this point, so each request pairs the
                        // repository name with the id of a commit that can no longer be found.
                        revisions.flatMap { repoToCommit ->
                            repoToCommit.commits.map { commitIntoReview ->
                                ReviewCommitIn(
                                    repository.name,
                                    commitIntoReview.commit.id
                                )
                            }
                        }
                    } else {
                        // A deleted repository contributes no requests. It still keeps a key so
                        // that the loop below records an empty list for it.
                        listOf()
                    }
                }

            val rebasedCommits: MutableMap<RepositoryInReview, List<Pair<ReviewCommitIn, GitCommitWithMessageUnfurls>>> =
                mutableMapOf()

            repositoryNamesToCommits.forEach { (repository, requestedCommits) ->
                if (requestedCommits.isEmpty()) {
                    // An empty list skips the service call entirely, so deleted repositories never
                    // add suggestions.
                    rebasedCommits[repository] = listOf()
                    return@forEach
                }
                // This makes one lookup per repository. The result maps each old commit id to its
                // replacement, and old commits without a replacement add nothing.
                val repositoryCommitsById = client.api.codeViewInternalService().findRebasedCommits(
                    projectRef.resolve().key,
                    repository.name,
                    requestedCommits.map { it.commit }
                )

                val rebasedCommitsInReview = repositoryCommitsById.map { (oldCommit, newCommit) ->
                    ReviewCommitIn(repository.name, oldCommit) to newCommit
                }

                rebasedCommits[repository] = rebasedCommitsInReview
            }

            // Keys pair a repository name with an old commit id, so entries from different
            // repositories do not collide. If keys were duplicated, toMap would keep the last one.
            rebasedCommits.values
                .flatten()
                .toMap()
        }

    override val filesSet: LoadingProperty<FileSetInReview> = load {
        // The file set is loaded only through the FileSetReview API flag.
        apiFlags.withApiFlag(CodeReviewService.Flags.FileSetReview) {
            reviewFilesSetFlow(this@ReviewChangesVMImpl)
        }
    }

    override val commitListModel: ReviewCommitListVM = commitListModel(
        client,
        commits,
        projectRef.resolve(),
        selectedCommits
    )

    /**
     * This is recomputed on every selection change and compares against every commit across all
     * repositories.
     */
    override val allCommitsSelected = map(selectedCommits) { selectedCommits ->
        allRevisionsSelected(selectedCommits)
    }

    private fun allRevisionsSelected(selectedRevisions: Set<RepositoryCommitId>): Boolean {
        val allRevisions = commits.flatMap { rr ->
            rr.commits.map {
                it.toRepositoryCommitId()
            }
        }

        // If the review has no commits, this is true even for an empty selection.
        return selectedRevisions.containsAll(allRevisions)
    }

    override val changesTreeModel: LoadingProperty<ChangesTreeVM<out Any>?> =
        loadingProperty(
            map(
                flatMapLoading(filesModelAsync) { filesVM ->
                    filesVM?.changesTree
                }
            ) { it }
        )

    /**
     * This becomes ready only after both the files model and its changes tree have loaded. The
     * values themselves are discarded.
     */
    override val readiness: LoadingProperty<Unit> = mapLoading(filesModelAsync, changesTreeModel) { _, _ -> }

    override val discussions: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>?> =
        mapLoading(filesModelAsync) { filesVm -> filesVm?.discussions }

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

    override suspend fun detachSelectedCommits() {
        val service = codeReview(client)
        val projectKey: ProjectIdentifier = projectRef.identifier
        val reviewIdentifier: ReviewIdentifier = reviewRef.identifier
        // Only review commits are removed. Selected ids that match no commit in the review are
        // ignored.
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

        // The local commit list is fixed at construction, so a reload is required for the removal
        // to show.
        reloadChanges()
    }
}
