package circlet.client.api

import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

interface UserPresenceService : Api {
    suspend fun onlineStatuses(): Array<String>

    suspend fun reportActiveState(inFocus: Boolean)

    suspend fun subscribeForUpdates(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate>
}
