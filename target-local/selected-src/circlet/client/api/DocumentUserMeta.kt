package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentUserMeta(
    val documentId: String,
    val lastReadAt: Long?
)
