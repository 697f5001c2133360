package circlet.pipelines.api

import circlet.pipelines.common.api.WorkerOSType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerInfoDTO(
    val osType: WorkerOSType?,
    val osName: String?,
    val osArch: String?,
    val osVersion: String?,
    val hostname: String?
)
