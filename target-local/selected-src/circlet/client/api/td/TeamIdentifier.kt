package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TeamIdentifier {
    @ApiSerializable
    data class Id(val teamId: String) : TeamIdentifier()

    @ApiSerializable
    data class ExternalId(val externalId: String) : TeamIdentifier()
}
