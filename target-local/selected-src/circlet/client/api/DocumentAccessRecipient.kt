package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DocumentAccessRecipient {
    @ApiSerializable
    data class Profile(val profile: ProfileIdentifier) : DocumentAccessRecipient()

    @ApiSerializable
    data class Team(val teamId: String) : DocumentAccessRecipient()
}
