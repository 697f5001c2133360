package circlet.client.api

import circlet.platform.api.Api

interface GlobalWebhooksService : Api {
    suspend fun createWebhook(webhook: WebhookDTO): String

    suspend fun deleteWebhook(webhookId: String)

    suspend fun getAllWebhooks(): AllWebhooksDTO

    suspend fun getAvailableWebhookEventTypes(): Array<WebhookEventType>

    suspend fun getWebhookStats(webhookId: String): WebhookStatsDTO

    suspend fun getWebhooks(): Array<WebhookWithIdDTO>

    suspend fun updateWebhook(webhook: WebhookWithIdDTO)
}
