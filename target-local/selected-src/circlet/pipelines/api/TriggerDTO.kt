package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TriggerDTO(val triggerTime: Long, val commitDetails: TriggerCommitDetailsDTO)
