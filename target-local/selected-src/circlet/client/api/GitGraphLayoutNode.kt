package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitGraphLayoutNode(
    val pos: Int,
    val color: Int
)
