package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCFields(val fields: List<Pair<MCElement, MCElement>>) : MCElementDetails
