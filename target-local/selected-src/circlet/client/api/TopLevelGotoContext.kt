package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TopLevelGotoContext(override val tag: String) : GotoContext()
