package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * Inline timestamp; ts is passed through unchanged to MCTimestamp, and null style or format are
 * forwarded as null.
 */
@ApiSerializable
data class MessageTimestamp(
    val ts: Long,
    val style: MessageStyle?,
    val format: MessageTimestampFormat?,
    val strikethrough: Boolean
) : MessageInlineElement
