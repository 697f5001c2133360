package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class CodeReviewParticipantSlotBase
