package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.refService
import circlet.platform.client.KCircletClient

/**
 * Asks for the changes of arenas since their etags.
 */
internal class BatchArenaUpdates : LoadArenaRequestCommand("updates") {
    override suspend fun call(client: KCircletClient, requests: List<LoadArenaRequest>): List<ArenaResponse> =
        client.api.refService().batchUpdates(requests)
}
