package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a subject is on in a private feed.
 */
@ApiSerializable
data class PersonalSubscriptionSubjectSettings(val subjectCode: String, val enabled: Boolean)
