package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * A group of events of one subject a user can subscribe to in a private feed.
 */
@ApiSerializable
data class PersonalSubscriptionTarget(
    val subjectCode: String,
    val targetCode: String,
    val description: String,
    val featureFlag: String?,
    val events: List<PersonalSubscriptionEvent>
)
