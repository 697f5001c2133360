package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitBranchList(
    val heads: List<BranchInfo>
)
