package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * One element of a message as the client draws it.
 */
@ApiSerializable
data class MCElement(val details: MCElementDetails)

fun MCElementDetails.toMCElement(): MCElement = MCElement(this)
