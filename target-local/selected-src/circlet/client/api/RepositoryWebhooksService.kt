package circlet.client.api

import circlet.platform.api.Api

interface RepositoryWebhooksService : Api {
    suspend fun createWebhook(projectId: String, repoName: String, webhook: circlet.client.api.WebhookDTO): String

    suspend fun deleteWebhook(projectId: String, repoName: String, webhookId: String)

    suspend fun getAvailableWebhookEventTypes(): Array<circlet.client.api.WebhookEventType>

    suspend fun getWebhookStats(projectId: String?, webhookId: String): circlet.client.api.WebhookStatsDTO

    suspend fun getWebhooks(projectId: String, repoName: String): Array<circlet.client.api.WebhookWithIdDTO>

    suspend fun updateWebhook(projectId: String, repoName: String, webhook: circlet.client.api.WebhookWithIdDTO)
}
