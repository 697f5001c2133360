package circlet.client.api.metrics

/**
 * What caused a switch to a channel: a link followed, or a contact picked in the contact list; [value] is the
 * name reported.
 */
enum class ChatsNavigationMethod(val value: String) {
    LINK("link"),
    CONTACT("contact")
}
