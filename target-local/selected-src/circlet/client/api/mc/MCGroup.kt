package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCGroup(val elements: List<MCElement>) : MCElementDetails
