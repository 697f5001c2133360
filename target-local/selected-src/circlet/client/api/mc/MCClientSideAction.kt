package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCClientSideAction(val context: MCClientSideActionContext)
