package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EksConfigurationDTO(
    val url: String,
    val roleArn: String,
    val namespace: String?,
    val status: EksConnectionStatus,
    val availableSizes: List<EksAvailableSize>
)
