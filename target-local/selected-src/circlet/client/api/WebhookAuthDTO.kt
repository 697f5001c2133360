package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WebhookAuthDTO(
    val token: String?
)
