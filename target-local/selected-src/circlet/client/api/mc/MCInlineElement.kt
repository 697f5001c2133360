package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineElement(val details: MCInlineElementDetails)

fun MCInlineElementDetails.toMCInlineElement(): MCInlineElement = MCInlineElement(this)
