package circlet.client.api

import runtime.featureFlags.FeatureFlag

/**
 * A notification shown in the web client (a to-do's due time ...); [featureFlag] is the flag that must be on to show it.
 */
interface WebNotificationEvent {
    val id: String
    val featureFlag: FeatureFlag
}
