package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCButton(val text: String, val style: MessageStyle?, val action: MCAction, val disabled: Boolean) : MCElementDetails, MCInlineElementDetails
