package circlet.m2.extensions

/**
 * Whether a member may leave a channel: never (always subscribed), freely, or after confirming.
 */
enum class ContactSubscription { AlwaysSubscribed, Unsubscribable, UnsubscribableWithConfirmation }
