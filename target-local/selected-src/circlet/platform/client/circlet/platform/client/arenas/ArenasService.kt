package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics

import libraries.coroutines.extra.Lifetime

/**
 * Initial connects and update checks run through separate request services, so each kind is queued
 * and batched on its own.
 */
class ArenasService(lifetime: Lifetime, client: KCircletClient, metrics: ArenaMetrics?) {
    private val connect = LoadArenaRequestService(ConnectArenas())
    private val updates = LoadArenaRequestService(BatchArenaUpdates())

    /**
     * Both services start at construction and are tied to the given lifetime.
     */
    init {
        connect.start(lifetime, client, metrics)
        updates.start(lifetime, client, metrics)
    }

    suspend fun connect(arenaId: String, etag: String, fully: Boolean, exceptArchived: Boolean?): ArenaResponse {
        return connect.exec(arenaId, etag, fully, exceptArchived)
    }

    /**
     * Unlike connect, update checks take no archived filter.
     */
    suspend fun checkUpdates(arenaId: String, etag: String, fully: Boolean): ArenaResponse {
        return updates.exec(arenaId, etag, fully)
    }
}
