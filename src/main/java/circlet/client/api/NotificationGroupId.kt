/*
 * Each group's string id is held in value, kept apart from the constant name.
 */
package circlet.client.api

/**
 * The chat notification groups (ChatNotificationGroupSchemeDTO.groupId) the chat metrics report.
 */
enum class NotificationGroupId(val value: String) {
    DirectMessages("direct-messages"),
    Channels("channels"),
    Threads("threads"),
    Issues("issues"),
    CodeReviews("code-reviews"),
    Applications("applications")
}
