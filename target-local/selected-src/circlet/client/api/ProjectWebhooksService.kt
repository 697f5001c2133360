package circlet.client.api

import circlet.platform.api.Api

interface ProjectWebhooksService : Api {
    suspend fun createWebhook(projectId : String, webhook : WebhookDTO): String

    suspend fun deleteWebhook(projectId : String, webhookId : String)

    suspend fun getAvailableWebhookEventTypes(): Array<WebhookEventType>

    suspend fun getWebhookStats(projectId : String, webhookId : String): WebhookStatsDTO

    suspend fun getWebhooks(projectId : String): Array<WebhookWithIdDTO>

    suspend fun updateWebhook(projectId : String, webhook : WebhookWithIdDTO)
}
