package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AllWebhooksDTO(
    val webhooks: List<WebhookWithIdDTO>
)
