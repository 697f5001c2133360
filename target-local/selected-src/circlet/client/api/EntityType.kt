package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EntityType(
    val key: String,
    val displayName: String
)
