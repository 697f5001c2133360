package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/** What an IDE tells about itself when it connects (IdeService.connect). */
@ApiSerializable
data class ConnectedIdeIn(val name: String, val version: String)
