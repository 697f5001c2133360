package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitGraphLayoutLine(
    val nodes: List<GitGraphLayoutNode>,
    val edges: List<GitGraphLayoutEdge>
)
