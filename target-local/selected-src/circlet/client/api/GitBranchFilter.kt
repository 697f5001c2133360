package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitBranchFilter(
    val refType: RefsType,
    val filter: String
)
