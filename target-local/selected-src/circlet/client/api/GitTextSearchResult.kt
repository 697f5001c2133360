package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitTextSearchResult(
    val files: List<GitFile>,
    val next: String?
)
