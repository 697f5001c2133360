package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ReviewIdentifier {
    @ApiSerializable
    data class Id(val id: String) : ReviewIdentifier()

    @ApiSerializable
    data class Number(val number: Int) : ReviewIdentifier()

    @ApiSerializable
    data class Key(val key: String) : ReviewIdentifier()
}
