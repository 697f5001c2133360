package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineText(val text: String, val extended: Boolean, val style: MessageStyle?) : MCInlineElementDetails
