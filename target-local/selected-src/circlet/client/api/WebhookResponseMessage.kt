package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WebhookResponseMessage(val text: String, val contentType: String?)
