/*
 * Builds the view models for reviewing a chosen set of commits. The files view wires its selection
 * and highlight properties into a changes model and a changes tree that loads asynchronously.
 * Helper functions work out which commits are selected, sort changed files, build the
 * per-repository commit list and find the change to select first. Data flows from the review's
 * revisions and changes through commitSetReviewChangesModel into changesTreeModelAsync. That
 * function resolves the project inside a load block before it builds the tree.
 */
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
import circlet.client.api.visiblePath
import circlet.code.api.ChangeInReview
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.toChangeInRepository
import circlet.code.review.discussions.aggregateCounters
import circlet.common.commits.RepositoryCommitId
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import runtime.reactive.MutableProperty
import runtime.reactive.load
import runtime.ui.leafs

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
     * Starts with nothing highlighted and is passed, along with selectedChange, to the tree VM,
     * which can update both.
     */
    private val highlightedChange = mutableProperty<GitCommitChangeInRepository?>(null)
    private val selectedChange = mutableProperty(initiallySelectedChange)

    private val changesModel: CommitSetReviewChangesModel =
        commitSetReviewChangesModel(commits, changes, changesReadingModel, selectedRevisions)

    /**
     * Declared after changesModel because Kotlin runs property initializers in declaration order;
     * moving it above would read changesModel before it is assigned.
     */
    override val changesTreeModel: LifetimedLoadingProperty<ReviewChangesTreeVM?> =
        changesTreeModelAsync(projectRef, reviewRef, changesModel, discussions, highlightedChange, this.selectedChange)
}

fun Lifetimed.changesTreeModelAsync(
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<CodeReviewRecord>,
    changesModel: CommitSetReviewChangesModel,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    highlightedChange: MutableProperty<GitCommitChangeInRepository?>,
    selectedChange: MutableProperty<GitCommitChangeInRepository?>
): LifetimedLoadingProperty<ReviewChangesTreeVM?> = load {
    // Built inside load, so the property stays loading until projectRef.resolve() returns; the
    // tree gets the resolved project's key and the unresolved reviewRef.
    ReviewChangesTreeVM(
        lifetime,
        selectedChange,
        highlightedChange,
        changesModel,
        aggregateCounters(discussions),
        projectRef.resolve().key,
        reviewRef
    )
}

fun Lifetimed.commitSetReviewChangesModel(
    commits: List<RevisionsInReview>,
    changes: ReviewChangesForCommitsSet,
    changesReadingModel: ReviewChangesReadingVMImpl<GitCommitChangeInRepository>,
    selectedRevisions: Set<FullCommitId>
): CommitSetReviewChangesModel {
    // Flattens the commits of every repository into (repositoryName, commit id) pairs, keeping
    // duplicates until toSet below.
    val commitIds = commits.flatMap { revisions -> revisions.commits.map { RepositoryCommitId(it.repositoryName, it.commit.id) } }
    // Only the hash is kept, so a hash that appears in two repositories selects the commit in
    // both.
    val selectedCommitIds = selectedRevisions.map { it.revisionHash }
        .toSet()
    val selected = commitIds.filter { it.commitId in selectedCommitIds }.toSet()
    val sorted = sortReviewChanges(changes.list, true)

    return CommitSetReviewChangesModel(
        lifetime,
        selected,
        sorted,
        changes.list.size,
        changes.changesAreComplete,
        changesReadingModel
    )
}

fun sortReviewChangedFiles(reviewChanges: List<ChangeInReview>): List<GitCommitChangeInRepository> {
    // Builds the files tree with its sort flag on and takes its leaves in tree order;
    // filterNonFiles then drops the leaves that are not files.
    val sortedTree = buildFilesTreeModel(reviewChanges.map(ChangeInReview::toChangeInRepository), true).leafs()
    return sortedTree.filterNonFiles()
}

fun Lifetimed.commitListModel(
    client: KCircletClient,
    commits: List<RevisionsInReview>,
    project: PR_Project,
    selectedRevisions: MutableProperty<Set<RepositoryCommitId>>
): ReviewCommitListVM {
    // Skips deleted repositories, then deduplicates and sorts the names, e.g. ["b", "a", "b"]
    // becomes ["a", "b"].
    val reposInReview = commits.filter { !it.repository.deleted }
        .map { it.repository.name }
        .distinct()
        .sorted()

    // Each repository maps to the commits of the first RevisionsInReview with that name; later
    // entries with the same name are ignored, and a missing one gives an empty list.
    return ReviewCommitListVM(
        lifetime,
        client,
        project,
        reposInReview,
        selectedRevisions,
        reposInReview.associateWith { commits.firstOrNull { rins -> rins.repository.name == it }?.commits ?: listOf() }
    )
}

fun getSelectedCommits(
    commitsInReview: List<RevisionsInReview>,
    predicate: (RepositoryCommitId) -> Boolean
): Set<RepositoryCommitId> {
    val single = commitsInReview.flatMap { it.commits }
    // all is true for an empty list, so no commits gives allUnreachable = true and an empty
    // result.
    val allUnreachable = single.all { it.unreachable }

    // With A reachable and B unreachable only A passes; if both are unreachable both are kept, and
    // the predicate is then applied.
    return single.filter {
        allUnreachable || !it.unreachable // fallback if all commits are unreachable
    }.map { RepositoryCommitId(it.repositoryName, it.commit.id) }
        .filter(predicate)
        .toSet()
}

/**
 * selectorState holds commit ids to leave out: {"x"} drops commit x, and an empty set keeps every
 * commit that passes the reachability rule.
 */
fun getSelectedCommits(
    commits: List<RevisionsInReview>,
    selectorState: Set<String>
) = getSelectedCommits(commits) { !selectorState.contains(it.commitId) }

fun getSelectedChange(
    reviewChanges: List<ChangeInReview>,
    repositoryName: String?,
    file: String?
): GitCommitChangeInRepository? {
    // Both arguments must be non-null, but only file is used to match; repositoryName is not
    // compared.
    return if (repositoryName != null && file != null) {
        // Takes the first change whose visiblePath equals file, so a path that is the same in two
        // repositories resolves to whichever comes first in the list.
        reviewChanges.firstOrNull { it.change.visiblePath == file }?.let { changeInReview ->
            GitCommitChangeInRepository(changeInReview.repository, changeInReview.change)
        }
    } else null
}
