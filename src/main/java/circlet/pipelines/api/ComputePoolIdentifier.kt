package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ComputePoolIdentifier {
    data class Id(
        val id: String
    ) : ComputePoolIdentifier()

    data class Key(
        val value: String
    ) : ComputePoolIdentifier()
}
