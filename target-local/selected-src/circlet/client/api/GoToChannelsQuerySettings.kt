package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToChannelsQuerySettings(
    val private: Boolean,
    val fullTextSearch: Boolean = false,
    val channels: Boolean = true,
    val open: Boolean = true
)
