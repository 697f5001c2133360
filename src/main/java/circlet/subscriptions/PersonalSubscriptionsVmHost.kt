/*
 * Gives the shared subscriptions host the operations for personal custom subscriptions of one
 * profile, limited to one feed name. Listing keeps only that feed and creation attaches it, while
 * updates pass no feed. There is no missing-rights request, and the host reports itself as
 * personal.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

class PersonalSubscriptionsVmHost(
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    val profile: TD_MemberProfile,
    val feedName: String,
    val featureFlags: FeatureFlagsVm
) : SubscriptionsVmHost(client, apiVersionsVm) {

    override suspend fun getSubscriptions(): List<SubscriptionDTO> {
        // Subscriptions from the profile's other feeds are dropped, so the host sees only
        // feedName.
        return client.api.subscriptions().personalCustomSubscriptions(profile.identifier).filter { it.feed == feedName }
    }

    /**
     * Left empty: personal subscriptions make no rights request.
     */
    override suspend fun requestMissingRights(id: String) {
    }

    /**
     * The subject code is not sent; the new subscription is bound to this host's feedName.
     */
    override suspend fun addSubscription(name: String, subjectCode: String, subscription: CustomGenericSubscriptionIn) {
        client.api.subscriptions().createPersonalCustomSubscription(profile.identifier, name, feedName, subscription)
    }

    override suspend fun updateSubscription(id: String, name: String?, enabled: Boolean?, subjectCode: String?, subscription: CustomGenericSubscriptionIn?) {
        // The feed is passed as null and the subject code is not sent, so only the name, enabled
        // state and subscription body are forwarded.
        client.api.subscriptions().updatePersonalCustomSubscription(id, name, enabled, feed = null, subscription = subscription)
    }

    override suspend fun deleteSubscription(id: String) {
        client.api.subscriptions().deletePersonalCustomSubscription(id)
    }

    override val personal: Boolean
        get() = true
}
