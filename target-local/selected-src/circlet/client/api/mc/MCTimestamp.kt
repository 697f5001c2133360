package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCTimestamp(val timestamp: Long, val style: MessageStyle?, val format: MessageTimestampFormat?, val strikethrough: Boolean) : MCInlineElementDetails
