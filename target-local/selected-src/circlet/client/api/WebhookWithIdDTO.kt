package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WebhookWithIdDTO(val id: String, val webhook: WebhookDTO)
