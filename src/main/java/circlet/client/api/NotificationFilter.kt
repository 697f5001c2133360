/*
 * Three-step notification filter with mappings to and from ChatNotificationLevel; the two when
 * blocks are exact inverses, so converting there and back gives the same value.
 */
package circlet.client.api

enum class NotificationFilter {
    ALL,
    MENTIONS,
    NONE
}

/** A filter that lets no notification through. */
val NotificationFilter.muted: Boolean get() = this == NotificationFilter.NONE

/** The chat notification level that lets the same messages through as this filter. */
fun NotificationFilter.toNotificationLevel(): ChatNotificationLevel = when (this) {
    NotificationFilter.ALL -> ChatNotificationLevel.AllMessages
    // For example, MENTIONS becomes UnreadIndicator, which maps back to MENTIONS.
    NotificationFilter.MENTIONS -> ChatNotificationLevel.UnreadIndicator
    NotificationFilter.NONE -> ChatNotificationLevel.Mute
}

/** The filter that lets the same messages through as this level. */
fun ChatNotificationLevel.toNotificationFilter(): NotificationFilter = when (this) {
    // There is no else branch, so a new level fails to compile until it is mapped here.
    ChatNotificationLevel.AllMessages -> NotificationFilter.ALL
    ChatNotificationLevel.UnreadIndicator -> NotificationFilter.MENTIONS
    ChatNotificationLevel.Mute -> NotificationFilter.NONE
}
