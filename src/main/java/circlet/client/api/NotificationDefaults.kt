/*
 * Wraps one ChatNotificationLevel as the default for a kind of channel, with ready-made values for
 * each kind.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The notification level a channel starts with before its member changes it; one per kind of channel.
 */
@ApiSerializable
data class NotificationDefaults(val level: ChatNotificationLevel) {
    /**
     * p2p and a2p hold the same level, so as data class values they compare equal.
     */
    companion object {
        /** Direct messages with a member: every message notifies. */
        val p2p = NotificationDefaults(ChatNotificationLevel.AllMessages)

        /** An application's console: every message notifies. */
        val a2p = NotificationDefaults(ChatNotificationLevel.AllMessages)
    }
}
