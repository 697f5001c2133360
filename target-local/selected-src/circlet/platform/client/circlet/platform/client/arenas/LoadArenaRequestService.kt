package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.isTombstoneArena
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import runtime.async.batchedWithTimeout
import runtime.reactive.SignalImpl
import runtime.ui

internal class LoadArenaRequestService(val command: LoadArenaRequestCommand) {
    private val signal = SignalImpl<LoadArenaRequestWr>()

    suspend fun exec(arenaId: String, etag: String, fully: Boolean, exceptArchived: Boolean? = null): ArenaResponse {
        // Tombstone arenas are rejected before any request is queued, so the caller gets
        // IllegalArgumentException instead of a suspended call.
        require(!isTombstoneArena(arenaId)) { "Tombstone arena connection not allowed: $arenaId" }
        // The caller stays suspended until the batch that contains its request is executed and
        // resumes this continuation.
        return suspendCancellableCoroutine { c ->
            signal.fire(
                LoadArenaRequestWr(
                    LoadArenaRequest(
                        arenaId, etag, fully, exceptArchived
                    ), c
                )
            )
        }
    }

    fun start(lifetime: Lifetime, client: KCircletClient, metrics: ArenaMetrics?) {
        // Requests fired on the signal are gathered into batches on the ui dispatcher with a 10
        // timeout, so several loads go out in one command call; nothing is sent until start is
        // called.
        signal.batchedWithTimeout(lifetime, 10, ui) { reqs ->
            command.execute(reqs, client, metrics)
        }
    }
}
