package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCOutlineV2(val content: List<MCInlineElement>) : MCOutline
