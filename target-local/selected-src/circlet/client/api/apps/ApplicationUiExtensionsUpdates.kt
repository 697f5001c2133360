package circlet.client.api.apps

import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

interface ApplicationUiExtensionsUpdates : Api {
    suspend fun currentUiExtensions(): List<AppUiExtensionInternal>

    suspend fun uiExtensionsUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate>
}
