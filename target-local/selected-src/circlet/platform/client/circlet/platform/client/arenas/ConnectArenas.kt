package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.refService
import circlet.platform.client.KCircletClient

/**
 * Loads arenas from their etags and subscribes the client to their changes.
 */
internal class ConnectArenas : LoadArenaRequestCommand("connect") {
    override suspend fun call(client: KCircletClient, requests: List<LoadArenaRequest>): List<ArenaResponse> =
        client.api.refService().connectArenas(requests)
}
