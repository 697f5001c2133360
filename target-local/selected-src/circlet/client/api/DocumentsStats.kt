package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentsStats(
    val documents: Int?,
    val folders: Int?
)
