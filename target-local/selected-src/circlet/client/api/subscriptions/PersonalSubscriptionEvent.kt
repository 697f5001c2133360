package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event a personal subscription target can notify of; memberOnly events are not offered to external users.
 */
@ApiSerializable
data class PersonalSubscriptionEvent(val eventCode: String, val description: String, val featureFlag: String?, val memberOnly: Boolean?)
