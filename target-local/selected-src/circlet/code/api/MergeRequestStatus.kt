package circlet.code.api

import circlet.client.api.GitMergeStatus
import circlet.platform.api.serialization.ApiSerializable

/** The branches of a merge request and whether they merge, without the files (see [MergeRequestFiles]). */
@ApiSerializable
data class MergeRequestStatus(
    val sourceRef: String,
    val sourceHeadDeleted: Boolean?,
    val targetRef: String,
    val targetHeadDeleted: Boolean?,
    val qualityGate: MergeRequestQualityGate?,
    val mergeStatus: GitMergeStatus,
    val mergeStatusMessage: String?,
    val reviewState: CodeReviewState?
)
