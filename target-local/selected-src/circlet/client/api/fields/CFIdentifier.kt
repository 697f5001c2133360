package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class CFIdentifier {
    @ApiSerializable
    data class Id(val id: String) : CFIdentifier()

    @ApiSerializable
    data class Name(val name: String) : CFIdentifier()
}
