package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AppInfo(
    val app: Ref<ES_App>,
    val fromMarketplace: Boolean
)
