package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class FolderAccessRecipient {
    @ApiSerializable
    data class Profile(val profile: ProfileIdentifier) : FolderAccessRecipient()

    @ApiSerializable
    data class Team(val teamId: String) : FolderAccessRecipient()
}
