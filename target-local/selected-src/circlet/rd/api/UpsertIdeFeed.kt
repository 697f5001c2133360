package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UpsertIdeFeed(val name: String, val displayName: String, val type: IdeFeedType?, val url: String, val auth: FeedAuth?)
