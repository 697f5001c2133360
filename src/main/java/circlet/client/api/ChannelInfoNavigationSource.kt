/*
 * Each navigation source carries the readable string reported for it, such as "Menu item" for
 * MenuItem.
 */
package circlet.client.api

/**
 * Where the channel info popup was opened from; [value] is what the chat metrics report.
 */
enum class ChannelInfoNavigationSource(val value: String) {
    Routing("Routing"),
    MenuItem("Menu item"),
    Icon("Icon"),
    PinnedMessages("Pinned messages")
}
