package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WebhookStatsDTO(
    val lastSent: Long?,
    val lastResponseCode: Int?,
    val totalCount: Int,
    val failedCount: Int
)
