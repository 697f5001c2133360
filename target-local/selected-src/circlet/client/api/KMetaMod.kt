package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class KMetaMod(
    val principal: CPrincipal,
    val timestamp: KotlinXDateTime,
    val method: String
)
