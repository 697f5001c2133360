package circlet.code.commitList

import circlet.code.api.GitCommitWithGraph
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * One row of a commit list: the commit and its position in the list.
 */
class CommitListItemVMImpl(
    override val lifetime: Lifetime,
    val commitList: CommitListVM,
    val commit: GitCommitWithGraph,
    val index: Int
) : Lifetimed
