package circlet.client.api

enum class NotificationFilter {
    ALL,
    MENTIONS,
    NONE
}

/** A filter that lets no notification through. */
val NotificationFilter.muted: Boolean get() = this == NotificationFilter.NONE

/** The chat notification level of this filter: all messages notify, only mentions (the rest show as unread), or none. */
fun NotificationFilter.toNotificationLevel(): ChatNotificationLevel = when (this) {
    NotificationFilter.ALL -> ChatNotificationLevel.AllMessages
    NotificationFilter.MENTIONS -> ChatNotificationLevel.UnreadIndicator
    NotificationFilter.NONE -> ChatNotificationLevel.Mute
}

fun ChatNotificationLevel.toNotificationFilter(): NotificationFilter = when (this) {
    ChatNotificationLevel.AllMessages -> NotificationFilter.ALL
    ChatNotificationLevel.UnreadIndicator -> NotificationFilter.MENTIONS
    ChatNotificationLevel.Mute -> NotificationFilter.NONE
}
