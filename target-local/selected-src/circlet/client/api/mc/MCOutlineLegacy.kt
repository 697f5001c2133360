package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCOutlineLegacy(val icon: MCElement?, val text: MCText) : MCOutline
