package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/** An IDE connection as IdeService.connectedIdes lists it. */
@ApiSerializable
data class ConnectedIde(val connectionId: String, val ide: ConnectedIdeIn)
