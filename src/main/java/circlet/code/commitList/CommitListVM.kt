/*
 * Describes what a commit list screen reads: the project and repositories it covers, their default
 * branches, the selected revisions, the commit statuses and the rows.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.OverallCommitStatus
import circlet.client.api.PR_Project
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.RefComparableMap

/**
 * A list of commits of one project's repositories, with each repository's default branch and the
 * revisions the user selected (null when the list allows no selection).
 */
interface CommitListVM : Lifetimed {
    val project: PR_Project
    val repos: List<String>
    /**
     * Keyed by repository name; a repository without a default branch has no entry.
     */
    val repoDefaultBranches: Property<RefComparableMap<String, BranchInfo>>
    /**
     * Writable, so the screen can change the selection by setting a new set.
     */
    val selectedRevisions: MutableProperty<Set<RepositoryCommitId>>?
    val revisionToStatus: Property<Map<RepositoryCommitId, OverallCommitStatus>?>
    /**
     * One row per commit, each carrying its own index in this list.
     */
    val itemModels: Property<RefComparableList<CommitListItemVMImpl>>
}
