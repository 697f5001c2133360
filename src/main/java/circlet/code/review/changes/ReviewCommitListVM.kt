/*
 * Provides a commit list model for a review from a fixed map of commits per repository. Default
 * branches are loaded for the project, and no per-revision status is supplied.
 */
package circlet.code.review.changes

import circlet.client.api.BranchInfo
import circlet.client.api.PR_Project
import circlet.code.api.GitCommitWithGraph
import circlet.code.commitList.CommitListItemVMImpl
import circlet.code.commitList.CommitListVM
import circlet.code.commitList.repoDefaultBranches
import circlet.common.commits.RepositoryCommitId
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.RefComparableMap
import runtime.reactive.property
import runtime.reactive.refComparable

class ReviewCommitListVM(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    override val project: PR_Project,
    override val repos: List<String>,
    override val selectedRevisions: MutableProperty<Set<RepositoryCommitId>>,
    commits: Map<String, List<GitCommitWithGraph>>
) : CommitListVM {
    override val repoDefaultBranches: Property<RefComparableMap<String, BranchInfo>> =
        repoDefaultBranches(client, project.key, repos)

    /**
     * NULL_PROPERTY means no revision statuses are shown for these commits.
     */
    override val revisionToStatus = NULL_PROPERTY

    /**
     * All repositories' lists are merged in map iteration order, and the index counts across the
     * merged list. For example, with repo A holding 2 commits and repo B holding 1, B's commit
     * gets index 2. The list is built once from the constructor map.
     */
    override val itemModels: Property<RefComparableList<CommitListItemVMImpl>> =
        property(commits.values.flatten().mapIndexed { index, commitInfo ->
            CommitListItemVMImpl(
                lifetime,
                this,
                commitInfo,
                index
            )
        }.refComparable())
}
