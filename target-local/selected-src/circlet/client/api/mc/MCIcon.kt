package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCIcon(val iconResource: String, val style: MessageStyle?) : MCElementDetails, MCInlineElementDetails
