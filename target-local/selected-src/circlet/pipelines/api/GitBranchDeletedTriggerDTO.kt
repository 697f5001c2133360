package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class GitBranchDeletedTriggerDTO(
    triggerTime: Long,
    commitDetails: TriggerCommitDetailsDTO,
    val branches: List<String>
) : TriggerDTO(triggerTime, commitDetails)
