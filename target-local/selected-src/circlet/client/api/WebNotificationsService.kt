package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface WebNotificationsService : Api {
    suspend fun awaitReadEvent(lifetime: LifetimeSource, id: String): InitializedChannel<Boolean, Boolean>

    suspend fun read(id: String)

    suspend fun subscribe(lifetime: LifetimeSource): InitializedChannel<List<WebNotificationEvent>, List<WebNotificationEvent>>

    suspend fun subscribeForEvents(lifetime: LifetimeSource): InitializedChannel<List<DTO_WebNotificationEvent>,
      List<DTO_WebNotificationEvent>>
}
