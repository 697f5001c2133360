/*
 * A reviewer by profile id, with an optional code owner flag and a quality gate slot that is null
 * by default.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ReviewerParam(
    val profileId: String,
    val isCodeOwner: Boolean?,
    val qualityGateSlot: CodeReviewParticipantSlotBase? = null
)
