package circlet.platform.client.arenas

import circlet.platform.client.KCircletClient
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime

/**
 * The arenas read back from persistence, before they run: each is restored once, on first ask.
 */
internal class PreloadedArenasCache(private val lifetime: Lifetime, private val arenaRestore: ArenaRestore, private val client: KCircletClient) {
    private val mutex = Mutex()
    private val arenas = mutableMapOf<String, PreloadedArena?>()
    private val data = mutableMapOf<String, ArenaRestoreResult>()

    operator fun get(arenaId: String): PreloadedArena? = arenas[arenaId]

    fun getData(arenaId: String): ArenaRestoreResult? = data[arenaId]

    /**
     * Drops the restored records once the arena runs on them.
     */
    fun clearData(arenaId: String) {
        data.remove(arenaId)
    }

    /**
     * The restored arena [arenaId], restoring it the first time; null when nothing was saved.
     */
    suspend fun compute(arenaId: String): PreloadedArena? {
        mutex.withLock { if (arenas.containsKey(arenaId)) return arenas[arenaId] }
        val restored = if (lifetime.isTerminated) null else arenaRestore.restore(arenaId, client)
        return mutex.withLock {
            arenas.getOrPut(arenaId) {
                restored?.let {
                    data[arenaId] = it
                    PreloadedArena(arenaId, it.data.records.keys, it.refs)
                }
            }
        }
    }
}
