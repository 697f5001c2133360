/*
 * Binds the generic subscription operations of SubscriptionsVmHost to one chat channel by
 * forwarding each call to the client's channel subscription API. Creating and listing
 * subscriptions address the channel through ChatChannel.FromId(channelId). Deleting, updating and
 * requesting rights need only the subscription id. canEdit comes from the constructor and is
 * exposed as the base class's property.
 */
package circlet.subscriptions

import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.impl.subscriptions
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

class ChannelSubscriptionsVmHost(
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    val channelId: String,
    override val canEdit: Boolean
) : SubscriptionsVmHost(client, apiVersionsVm) {
    override suspend fun addSubscription(
        name: String,
        subjectCode: String,
        subscription: CustomGenericSubscriptionIn
    ) {
        client.api.subscriptions().createChannelSubscription(ChatChannel.FromId(channelId), name, subscription)
    }

    override suspend fun deleteSubscription(id: String) {
        client.api.subscriptions().deleteChannelSubscription(id)
    }

    override suspend fun requestMissingRights(id: String) {
        client.api.subscriptions().requestMissingRightsForChannelSubscription(id)
    }

    override suspend fun updateSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subjectCode: String?,
        subscription: CustomGenericSubscriptionIn?
    ) {
        // Each nullable argument is passed through unchanged, so the API call decides what a null
        // field means.
        client.api.subscriptions().updateChannelSubscription(id, name, enabled, subscription)
    }

    override suspend fun getSubscriptions(): List<SubscriptionDTO> {
        return client.api.subscriptions().channelSubscriptions(ChatChannel.FromId(channelId))
    }
}
