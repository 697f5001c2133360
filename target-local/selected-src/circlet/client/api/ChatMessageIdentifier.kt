package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ChatMessageIdentifier {
    @ApiSerializable
    data class InternalId(val id: String) : ChatMessageIdentifier()

    @ApiSerializable
    data class ExternalId(val externalId: String) : ChatMessageIdentifier()
}
