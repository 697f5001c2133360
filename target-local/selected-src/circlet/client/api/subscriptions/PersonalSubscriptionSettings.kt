package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * A profile's personal subscriptions in one feed: the enabled event codes and each subject's switch.
 */
@ApiSerializable
data class PersonalSubscriptionSettings(val enabledCodes: List<String>, val subjectSettings: List<PersonalSubscriptionSubjectSettings>)
