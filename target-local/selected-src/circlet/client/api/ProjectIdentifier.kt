package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ProjectIdentifier {
    @ApiSerializable
    data class Id(val id: String) : ProjectIdentifier()

    @ApiSerializable
    data class Key(val key: String) : ProjectIdentifier()
}
