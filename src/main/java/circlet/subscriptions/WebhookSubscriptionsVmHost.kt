package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.getIdentifier
import circlet.client.api.impl.webhooksService
import circlet.platform.api.KOption
import circlet.platform.api.kOption
import circlet.workspaces.Workspace

/**
 * Every call addresses the webhook through its app identifier plus webhook id, so one host
 * instance only ever manages subscriptions of the webhook it was built with.
 */
class WebhookSubscriptionsVmHost(workspace: Workspace, val webhook: WebhookRecord) : SubscriptionsVmHost(workspace.client, workspace.apiVersionsVm) {
    override suspend fun addSubscription(name: String, subjectCode: String, subscription: CustomGenericSubscriptionIn) {
        webhooksService(client.api).addSubscription(getIdentifier(webhook.app), webhook.id, name, subscription)
    }

    override suspend fun requestMissingRights(id: String) {
        webhooksService(client.api).requestMissingRights(getIdentifier(webhook.app), webhook.id, id)
    }

    override suspend fun deleteSubscription(id: String) {
        webhooksService(client.api).deleteSubscription(getIdentifier(webhook.app), webhook.id, id)
    }

    override suspend fun updateSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subjectCode: String?,
        subscription: CustomGenericSubscriptionIn?
    ) {
        // A null argument becomes KOption.none(), meaning leave that field unchanged; subjectCode
        // has no matching argument here, so it is never sent.
        webhooksService(client.api).updateSubscription(
            getIdentifier(webhook.app),
            webhook.id,
            id,
            name?.kOption() ?: KOption.none(),
            enabled?.kOption() ?: KOption.none(),
            subscription?.kOption() ?: KOption.none())

    }

    override suspend fun getSubscriptions(): List<SubscriptionDTO> = webhooksService(client.api).getSubscriptions(getIdentifier(webhook.app), webhook.id)
}
