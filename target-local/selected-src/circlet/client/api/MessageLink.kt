package circlet.client.api

/**
 * Where a message stands: the contact ([contactKey]) and channel it was written in, and its id.
 */
data class MessageLink(val contactKey: String, val channelId: String, val messageId: String)
