package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ProfileIdentifier {
    @ApiSerializable
    data class Id(val id: String) : ProfileIdentifier()

    @ApiSerializable
    data class Username(val username: String) : ProfileIdentifier()

    @ApiSerializable
    data class ExternalId(val externalId: String) : ProfileIdentifier()

    @ApiSerializable
    object Me : ProfileIdentifier()
}
