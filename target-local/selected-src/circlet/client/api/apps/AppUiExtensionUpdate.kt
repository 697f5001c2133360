package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AppUiExtensionUpdate(
    val extensions: List<AppUiExtensionInternal>
)
