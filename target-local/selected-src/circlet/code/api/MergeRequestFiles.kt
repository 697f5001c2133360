package circlet.code.api

import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeRequestFiles(
    val sourceRef: String,
    val sourceHeadDeleted: Boolean?,
    val targetRef: String,
    val targetHeadDeleted: Boolean?,
    val qualityGate: MergeRequestQualityGate?,
    val mergeStatus: GitMergeStatus,
    val mergeStatusMessage: String?,
    val reviewState: CodeReviewState?,
    val modifiedFiles: runtime.batch.Batch<GitMergedFile>
)
