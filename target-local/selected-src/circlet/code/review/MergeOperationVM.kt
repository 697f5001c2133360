package circlet.code.review

import circlet.client.api.AutoSquashPlan
import circlet.client.api.GenericIssueId
import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty

/**
 * A merge of a merge request as the merge dialog set it up: the operation and its options, and the status each linked
 * issue moves to.
 */
interface MergeOperationVM {
    val operation: MergeButtonVM.Operation
    val linkedIssues: List<TargetIssueStatus>

    /** A linked issue and the status chosen for it (null: it keeps its status). */
    class TargetIssueStatus(val issueId: GenericIssueId, val selectedStatusId: MutableProperty<String?>)

    companion object {
        fun create(
            lifetime: Lifetime,
            persistence: Persistence,
            operation: MergeButtonVM.Operation,
            mergeMode: GitMergeMode,
            rebaseMode: GitRebaseMode,
            mergeFunction: suspend () -> AutoSquashPlan,
            deleteSourceBranch: Boolean,
            squashCommitMessage: String,
            isLinearHistoryRequired: Boolean,
            linkedIssues: List<TargetIssueStatus>,
            isAutoMerge: Boolean
        ): MergeOperationVM {
            val issues = linkedIssues
            val op = operation
            return object : MergeOperationVM {
                override val operation = op
                override val linkedIssues = issues
            }
        }
    }
}
