package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ScheduleTriggerDTO(
    triggerTime: Long,
    commitDetails: TriggerCommitDetailsDTO
) : TriggerDTO(triggerTime, commitDetails)
