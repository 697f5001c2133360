package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentChangeGroupsBatch(
    val next: String,
    val groups: List<List<DocumentMetaChangeDetails>>
)
