package circlet.client.api

/** What a chat link opens: the contact, the message, full screen, the channel-info tab. */
data class ChatLocationParameters(
    val contactKey: String? = null,
    val messageId: String? = null,
    val fullscreen: Boolean? = null,
    val channelInfoTab: String? = null
)
