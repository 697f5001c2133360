package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomGenericSubscription(
    val subjectCode: String,
    val filters: List<SubscriptionFilter>,
    val eventTypeCodes: List<String>
)
