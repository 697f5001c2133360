package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * userId and serviceName default to null, so either or both may be omitted.
 */
@ApiSerializable
class SafeMergeTriggerDTO(triggerTime: Long, commitDetails: TriggerCommitDetailsDTO,
    val userId: String? = null,
    val serviceName: String? = null
) : TriggerDTO(triggerTime, commitDetails)
