package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.PR_Project
import circlet.client.api.getVisiblePath
import circlet.code.FullCommitId
import circlet.code.api.ChangeInReview
import circlet.code.api.CodeReviewRecord
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.RevisionsInReview
import circlet.code.api.toChangeInRepository
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.discussions.aggregateCounters
import circlet.common.commits.RepositoryCommitId
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.load
import runtime.ui.leafs

fun Lifetimed.changesTreeModelAsync(
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<CodeReviewRecord>,
    changesModel: CommitSetReviewChangesModel,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    highlightedChange: MutableProperty<GitCommitChangeInRepository?>,
    selectedChange: MutableProperty<GitCommitChangeInRepository?>
): LifetimedLoadingProperty<ReviewChangesTreeVM?> = load {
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
    val commitIds = commits.flatMap { revisions -> revisions.commits.map { RepositoryCommitId(it.repositoryName, it.commit.id) } }
    val selectedCommitIds = selectedRevisions.map { it.revisionHash }
        .toSet()
    // Matching is by commit hash only, so the same hash in two repositories selects both entries.
    val selected = commitIds.filter { it.commitId in selectedCommitIds }.toSet()
    val sorted = changes.list.sortReviewChanges(true)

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
    // Changes are laid out as a file tree and read back as leaves, so the result follows tree
    // order; directory nodes are then dropped.
    val sortedTree = reviewChanges.map(ChangeInReview::toChangeInRepository).buildFilesTreeModel(true).leafs()
    return sortedTree.filterNonFiles()
}

fun Lifetimed.commitListModel(
    client: KCircletClient,
    commits: List<RevisionsInReview>,
    project: PR_Project,
    selectedRevisions: MutableProperty<Set<RepositoryCommitId>>
): ReviewCommitListVM {
    // Commits of deleted repositories are left out of the list; names are deduplicated and sorted
    // so the repository order is stable.
    val reposInReview = commits.filter { !it.repository.deleted }
        .map { it.repository.name }
        .distinct()
        .sorted()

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
    val allUnreachable = single.all { it.unreachable }

    // When every commit is unreachable, keep them all rather than return an empty set; otherwise
    // only reachable commits are kept.
    return single.filter {
        allUnreachable || !it.unreachable // fallback if all commits are unreachable
    }.map { RepositoryCommitId(it.repositoryName, it.commit.id) }
        .filter(predicate)
        .toSet()
}

fun getSelectedCommits(
    commits: List<RevisionsInReview>,
    selectorState: Set<String>
) = getSelectedCommits(commits) { !selectorState.contains(it.commitId) }

fun getSelectedChange(
    reviewChanges: List<ChangeInReview>,
    repositoryName: String?,
    file: String?
): GitCommitChangeInRepository? {
    return if (repositoryName != null && file != null) {
        // Only the file path is compared; the repository name is checked for null but not matched,
        // so the first change with that path wins.
        reviewChanges.firstOrNull { it.change.getVisiblePath() == file }?.let { changeInReview ->
            GitCommitChangeInRepository(changeInReview.repository, changeInReview.change)
        }
    } else null
}
