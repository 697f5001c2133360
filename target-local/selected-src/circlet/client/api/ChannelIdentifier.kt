package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ChannelIdentifier {
    @ApiSerializable
    data class Id(val id: String) : ChannelIdentifier()

    @ApiSerializable
    data class Contact(val contactKey: String) : ChannelIdentifier()
}
