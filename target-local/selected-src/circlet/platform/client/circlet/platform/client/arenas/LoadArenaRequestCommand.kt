package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Sends a batch of arena requests in one call and gives each caller its arena's answer; an arena
 * the server didn't answer for gets [ClientFailureReason.NoServerResponse], a failed call fails
 * every caller.
 */
internal abstract class LoadArenaRequestCommand(private val name: String) {
    protected abstract suspend fun call(client: KCircletClient, requests: List<LoadArenaRequest>): List<ArenaResponse>

    suspend fun execute(reqs: List<LoadArenaRequestWr>, client: KCircletClient, metrics: ArenaMetrics?) {
        val responses = try {
            call(client, reqs.map { it.request }).associateBy { it.arenaId }
        } catch (t: Throwable) {
            metrics?.reportError(t) { "$name of ${reqs.size} arenas failed" }
            reqs.forEach { if (it.continuation.isActive) it.continuation.resumeWithException(t) }
            return
        }
        reqs.forEach {
            val response = responses[it.request.arenaId] ?: ClientFailureReason.NoServerResponse(name).toResp(it.request.arenaId)
            if (it.continuation.isActive) it.continuation.resume(response)
        }
    }
}
