package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AdvancedSearchBatchWithTag(
    val tag: String,
    val items: List<EntityHit>,
    val hasMore: Boolean
)
