package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelContact(
    val defaultName: String,
    val key: String,
    val ext: M2ChannelContactInfo?
)
