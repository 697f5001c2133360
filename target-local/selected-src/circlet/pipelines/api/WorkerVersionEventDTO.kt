package circlet.pipelines.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerVersionEventDTO(
    val version: String,
    val appliedAt: Long,
    val type: WorkerHistoryEventType,
    val appliedBy: Ref<TD_MemberProfile>?,
    val reason: String?
)
