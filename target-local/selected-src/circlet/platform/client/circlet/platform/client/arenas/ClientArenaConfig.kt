package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.KCircletClient

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.async

import runtime.json.JsonObject
import runtime.stringUtils.containsIgnoreCase
import runtime.ui

class ClientArenaConfig(val client: KCircletClient) {
    var skippedArenasInFullResolve: (Collection<BaseClientArena>) -> List<String> = { emptyList() }

    // injection point to test certain issues
    var testOnlyCustomizeJsonResponse: ((JsonObject) -> JsonObject)? = null
    var testOnlyDisconnectDelay: Int? = null

    /**
     * Lazy, so persistence is read on the first exceptArchived call; every later call reuses that
     * result for the client's lifetime.
     */
    private val exceptArchivedArenaIds = async<List<String>?>(this.client.lifetime, ui, start = CoroutineStart.LAZY) {
        client.persistence.get("arenas_exceptArchived")?.split(",")
    }

    suspend fun exceptArchived(arenaId: String) : Boolean? {
        val list = exceptArchivedArenaIds.await()
        // Yields true only when the stored list contains the id, ignoring case; yields null, never
        // false, when it is absent or no list was saved.
        return list?.containsIgnoreCase(arenaId)?.takeIf { it }
    }
}
