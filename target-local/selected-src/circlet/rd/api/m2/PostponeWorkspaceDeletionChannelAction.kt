package circlet.rd.api.m2

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PostponeWorkspaceDeletionChannelAction(val workspaceId: String)
