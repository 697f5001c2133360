package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeSelectOptions(
    val operation: Operation,
    val mergeMode: GitMergeMode,
    val rebaseMode: GitRebaseMode,
    val squashMode: GitSquashMode,
    val squashCommitMessage: String,
    val deleteSourceBranch: Boolean,
    val targetStatusesForLinkedIssues: List<TargetStatusForLinkedIssue>
) {
    enum class Operation {
        Merge,
        Rebase,
        DryRun
    }
}
