package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BearerFeedAuth(val token: String) : FeedAuth
