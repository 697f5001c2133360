package circlet.client.api

import circlet.platform.api.Unfurl

/**
 * A link preview attached to a message.
 */
data class UnfurlAttachment(val unfurl: Unfurl) : Attachment {
    override fun asText(): String = unfurl.link
}
