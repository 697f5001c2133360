package circlet.rd.api.m2

import circlet.platform.api.serialization.ApiSerializable

/**
 * The chat channel that tells a workspace's history.
 */
@ApiSerializable
data class M2ChannelRdWsTimelineInfo(val workspaceId: String, val projectId: String)
