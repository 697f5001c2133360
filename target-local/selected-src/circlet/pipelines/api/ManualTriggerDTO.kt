package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ManualTriggerDTO(
    triggerTime: Long,
    commitDetails: TriggerCommitDetailsDTO,
    val userId: String?,
    val serviceName: String?
) : TriggerDTO(triggerTime, commitDetails)
