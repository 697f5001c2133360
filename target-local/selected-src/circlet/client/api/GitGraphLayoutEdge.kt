package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitGraphLayoutEdge(
    val from: Int,
    val to: Int,
    val type: GitGraphEdgeType,
    val style: GitGraphEdgeLineStyle,
    val hasArrow: Boolean,
    val color: Int
)
