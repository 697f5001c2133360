package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AdditionalRepositoryInfo(
    val name: String,
    val commitsCount: Int?,
    val size: Long?
)
