package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewParticipantCodeOwnerSlot(
    val rule: List<String>?,
    val pattern: String
) : CodeReviewParticipantSlotBase()
