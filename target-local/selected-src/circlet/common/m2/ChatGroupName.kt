package circlet.common.m2

/**
 * The groups (tabs) of the chat contact list, as the chat list shows them; [value] is the name reported.
 */
enum class ChatGroupName(val value: String) {
    Favorites("Favorites"),
    Feeds("Feeds"),
    DirectMessages("DMs"),
    Channels("Channels"),
    Issues("Issues"),
    Reviews("Reviews"),
    Threads("Threads")
}
