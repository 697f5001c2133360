package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewParticipantQualityGateSlot(
    val rule: List<String>,
    val index: Int
) : CodeReviewParticipantSlotBase()
