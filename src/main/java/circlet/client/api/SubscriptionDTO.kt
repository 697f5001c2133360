/*
 * A stored subscription with its name, enabled state and definition. feed, application and
 * requestedAuthentication default to null.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SubscriptionDTO(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val subscription: CustomGenericSubscription,
    val feed: String? = null,
    val application: Ref<ES_App>? = null,
    val requestedAuthentication: SubscriptionRequestedAuthorizations? = null
)
