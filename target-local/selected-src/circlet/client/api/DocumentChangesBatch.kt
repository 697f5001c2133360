package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentChangesBatch(
    val next: String,
    val changes: List<DocumentMetaChangeDetails>
)
