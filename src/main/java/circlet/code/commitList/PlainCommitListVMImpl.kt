/*
 * Builds a commit-list view model for a single repository from a fixed list of commits, with every
 * property created once at construction and never updated. Each commit becomes an item that holds
 * a reference back to this list and its position in the input.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.PR_Project
import circlet.code.api.GitCommitWithGraph
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.property
import runtime.reactive.refComparable
import runtime.reactive.RefComparableList
import runtime.reactive.RefComparableMap

class PlainCommitListVMImpl(
    override val lifetime: Lifetime,
    override val project: PR_Project,
    repo: String,
    defaultBranch: BranchInfo?,
    commits: List<GitCommitWithGraph>,
    override val selectedRevisions: MutableProperty<Set<RepositoryCommitId>>? = null
) : CommitListVM {

    override val repos: List<String> = listOf(repo)
    /**
     * Holds one entry mapping the repository to its default branch when one is given; with a null
     * branch the map is empty.
     */
    override val repoDefaultBranches: Property<RefComparableMap<String, BranchInfo>> =
        property(listOfNotNull(defaultBranch?.let { repo to it }).toMap().refComparable())
    override val revisionToStatus = NULL_PROPERTY

    /**
     * Each item's index is its position in `commits`. Declared last so the fields above are
     * already set when `this` is passed to each item.
     */
    override val itemModels: Property<RefComparableList<CommitListItemVMImpl>> =
        property(refComparable(commits.mapIndexed { index, commit ->
            CommitListItemVMImpl(
                lifetime = lifetime,
                commitList = this,
                commit = commit,
                index = index
            )
        }))
}
