package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EntityHit(
    val key: String,
    val score: Double,
    val title: String,
    val snippets: List<FTS_Snippet>,
    val details: EntityHitDetails?
)
