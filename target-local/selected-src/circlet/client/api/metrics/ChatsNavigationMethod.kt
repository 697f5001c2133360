package circlet.client.api.metrics

/**
 * What caused a channel switch; [value] is what the chat events report.
 */
enum class ChatsNavigationMethod(val value: String) {
    CONTACT_LIST("contact-list"),
    LINK("link")
}
