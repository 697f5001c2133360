package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ChatChannel {
    @ApiSerializable
    data class FromId(val id: String) : ChatChannel()

    @ApiSerializable
    data class FromName(val name: String) : ChatChannel()
}
