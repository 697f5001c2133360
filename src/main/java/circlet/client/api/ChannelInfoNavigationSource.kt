package circlet.client.api

/**
 * Where a channel's info popup was opened from; [value] is the name the chat metrics report.
 */
enum class ChannelInfoNavigationSource(val value: String) {
    Routing("Routing"),
    MenuItem("Menu item"),
    Icon("Icon"),
    PinnedMessages("Pinned messages")
}
