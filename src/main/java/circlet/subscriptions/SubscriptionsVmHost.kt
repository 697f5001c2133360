/*
 * A concrete host supplies the client, the API version info and the server calls that the
 * subscriptions view model uses to list, add, update and delete subscriptions and to request
 * missing rights. Unless overridden, personal is false and canEdit is true.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

abstract class SubscriptionsVmHost(val client: KCircletClient, val apiVersionsVm: ApiVersionsVm) {
    open val personal: Boolean = false
    open val canEdit: Boolean
        get() = true

    abstract suspend fun getSubscriptions(): List<SubscriptionDTO>
    abstract suspend fun requestMissingRights(id: String)
    /**
     * Every parameter except id defaults to null, so callers can pass only the fields they name.
     */
    abstract suspend fun updateSubscription(id: String, name: String? = null, enabled: Boolean? = null, subjectCode: String? = null, subscription: CustomGenericSubscriptionIn? = null)
    abstract suspend fun deleteSubscription(id: String)
    abstract suspend fun addSubscription(name: String, subjectCode: String, subscription: CustomGenericSubscriptionIn)
}
