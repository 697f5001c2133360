package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CheckoutRepositoryDTO(
    val name: String,
    val cloneDir: String
)
