package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class UserStatusIcon {
    @ApiSerializable
    data class Icon(val name: String) : UserStatusIcon()

    @ApiSerializable
    data class Emoji(val emoji: String) : UserStatusIcon()
}
