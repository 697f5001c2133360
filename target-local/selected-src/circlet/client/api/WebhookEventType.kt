package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WebhookEventType(val id: String, val description: String)
