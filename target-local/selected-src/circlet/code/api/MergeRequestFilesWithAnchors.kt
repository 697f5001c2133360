package circlet.code.api

import circlet.client.api.GitMergedFile
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeRequestFilesWithAnchors(
    val payload: runtime.batch.Batch<GitMergedFile>,
    val discussions: List<PropagatedCodeDiscussion>,
    val codeIssues: List<PropagatedCodeIssue>?
)
