package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CodeReviewClosedTriggerDTO(
    triggerTime: Long,
    commitDetails: TriggerCommitDetailsDTO,
    val reviewId: Long
) : TriggerDTO(triggerTime, commitDetails)
