package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SubscriptionDTO(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val subscription: CustomGenericSubscription,
    val feed: String? = null
)
