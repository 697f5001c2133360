package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MenuActionContextIn(
    val contextId: String?
)
