/*
 * Implements the subscription operations of SubscriptionsVmHost for a single webhook by forwarding
 * each call to the workspace client's webhooks service. Every call is scoped by the webhook's app
 * identifier and webhook id, and the class keeps no state beyond the webhook record.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.getIdentifier
import circlet.client.api.impl.webhooksService
import circlet.platform.api.KOption
import circlet.platform.api.kOption
import circlet.workspaces.Workspace

class WebhookSubscriptionsVmHost(workspace: Workspace, val webhook: WebhookRecord) : SubscriptionsVmHost(workspace.client, workspace.apiVersionsVm) {
    override suspend fun addSubscription(name: String, subjectCode: String, subscription: CustomGenericSubscriptionIn) {
        client.api.webhooksService().addSubscription(webhook.app.getIdentifier(), webhook.id, name, subscription)
    }

    override suspend fun requestMissingRights(id: String) {
        client.api.webhooksService().requestMissingRights(webhook.app.getIdentifier(), webhook.id, id)
    }

    override suspend fun deleteSubscription(id: String) {
        client.api.webhooksService().deleteSubscription(webhook.app.getIdentifier(), webhook.id, id)
    }

    override suspend fun updateSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subjectCode: String?,
        subscription: CustomGenericSubscriptionIn?
    ) {
        // Each nullable argument becomes KOption.none() when null and kOption(value) otherwise, so
        // the service call can tell an omitted field from a supplied one; for example, enabled =
        // false is sent as a present false, not as absent.
        client.api.webhooksService().updateSubscription(
            webhook.app.getIdentifier(),
            webhook.id,
            id,
            name?.let { kOption(it) } ?: KOption.none(),
            enabled?.let { kOption(it) } ?: KOption.none(),
            subscription?.let { kOption(it) } ?: KOption.none())

    }

    override suspend fun getSubscriptions(): List<SubscriptionDTO> = client.api.webhooksService().getSubscriptions(webhook.app.getIdentifier(), webhook.id)
}
