package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitFile(
    val commit: String,
    val path: String,
    val blob: String,
    val type: GitEntryType,
    val properties: GitFileProperties?
)
