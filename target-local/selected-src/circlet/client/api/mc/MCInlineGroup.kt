package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineGroup(val content: List<MCInlineElement>, val accessory: MCElement?, val size: MessageTextSize?) : MCElementDetails
