package circlet.client.api

enum class NotificationFilter {
    ALL,
    MENTIONS,
    NONE
}

/** A filter that lets no notification through. */
val NotificationFilter.muted: Boolean get() = this == NotificationFilter.NONE
