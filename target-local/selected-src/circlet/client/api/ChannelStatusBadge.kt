package circlet.client.api

/**
 * The status a channel shows next to its name in the contact list; null when it has none.
 */
data class ChannelStatusBadge(val channelId: String, val status: String?)
