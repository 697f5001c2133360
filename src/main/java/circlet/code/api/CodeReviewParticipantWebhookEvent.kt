/*
 * Webhook payload sent when a review participant changes; isMergeRequest gives the kind of review,
 * and reviewerState and theirTurn are nullable KMod values.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewParticipantWebhookEvent(
    val meta: KMetaMod?,
    val review: Ref<CodeReviewRecord>,
    val isMergeRequest: Boolean,
    val participant: Ref<TD_MemberProfile>,
    val reviewerState: KMod<ReviewerState?>?,
    val theirTurn: KMod<Boolean?>?
)
