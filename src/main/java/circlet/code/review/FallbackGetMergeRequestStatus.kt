/*
 * Asks the older compatibility call for a merge request's status and copies its status fields into
 * a MergeRequestStatus; a null answer stays null.
 */
package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.MergeRequestStatus
import circlet.code.api.compat.impl.codeReviewCompat
import circlet.platform.client.KCircletClient

/**
 * The merge request status from the older call (servers without getMergeRequestStatusV2), which answers it together
 * with the modified files.
 */
suspend fun KCircletClient.fallbackGetMergeRequestStatus(projectId: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestStatus? =
    api.codeReviewCompat().getMergeRequestStatus(projectId, reviewId)?.let {
        // Only these eight fields are carried over, in the constructor's positional order; the
        // modified files the older call also returns are not kept.
        MergeRequestStatus(
            it.sourceRef, it.sourceHeadDeleted, it.targetRef, it.targetHeadDeleted, it.qualityGate, it.mergeStatus,
            it.mergeStatusMessage, it.reviewState
        )
    }
