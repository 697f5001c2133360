/*
 * Channel content of a review's feed: the review id, plus optional references to the review, its
 * participants, its pending message counter and its project, along with notification defaults.
 */
package circlet.code.api

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.client.api.M2ChannelContentInfo

@ApiSerializable
data class M2ChannelContentCodeReviewFeed(
    val codeReviewId: String,
    val notificationDefaults: ChannelSpecificDefaults,
    val codeReview: Ref<CodeReviewRecord>?,
    val participants: Ref<CodeReviewParticipants>?,
    val pendingMessageCounter: Ref<CodeReviewPendingMessageCounter>?,
    val project: Ref<PR_Project>?
) : M2ChannelContentInfo
