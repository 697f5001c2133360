package circlet.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty

/**
 * Resolves prefixed keys to results, first from the local client arena and then from the server
 * for whatever the arena did not hold.
 */
abstract class ARecordResolver<T: ARecord, TResult: Any>(protected val lifetime: Lifetime, protected val client: KCircletClient, private val loadFully: Boolean) {
    private val ready = mutableProperty(false)
    private lateinit var clientArena: ClientArena

    suspend fun find(keys: List<String>): Map<String, TResult> {
        // Keys without this resolver's prefix are ignored; returned map keys keep the prefix.
        val ourKeys = keys.filter { it.startsWith(prefix) }.map { it.removePrefix(prefix) }
        if (ourKeys.isEmpty()) return emptyMap()

        // Waits for the init coroutine to set clientArena, since reading the lateinit before then
        // would throw.
        ready.awaitTrue(lifetime)
        val result = mutableMapOf<String, TResult>()
        val keysToSearch = mutableListOf<String>()
        val records = clientArena.allRecordsList<T>()
        ourKeys.forEach {
            val res = findByInArena(it, records)
            if (res != null) {
                result[prefix + it] = res
            } else {
                keysToSearch.add(it)
            }
        }
        // Skips the server call when every key was found locally.
        if (keysToSearch.isEmpty()) return result
        val onServerResult = findByOnServer(keysToSearch)
        onServerResult.map {
            result[prefix + it.key] = it.value
        }
        return result
    }

    protected abstract fun findByInArena(key: String, records: List<T>): TResult?
    protected abstract suspend fun findByOnServer(keys: List<String>): Map<String, TResult>

    protected abstract val prefix: String
    protected abstract val arena: Arena<T>

    init {
        launch(lifetime, Ui) {
            clientArena = (client.arena.lookupArena(arena.prefix, loadFully, "ARecordResolver") as ClientArena).also {
                // With loadFully, the resolver is marked ready only after the arena has loaded, so
                // local lookups see all records.
                if (loadFully) {
                    it.ready.awaitTrue(lifetime)
                }
            }
            ready.value = true
        }
    }
}
