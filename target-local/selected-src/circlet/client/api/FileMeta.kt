package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileMeta(
    val path: String,
    val type: GitEntryType
)
