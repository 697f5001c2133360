package circlet.client.api

enum class NotificationFilter {
    ALL,
    MENTIONS,
    NONE
}
