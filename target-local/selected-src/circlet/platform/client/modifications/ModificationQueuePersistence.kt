package circlet.platform.client.modifications

import java.util.concurrent.CancellationException
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getArray
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.stringUtils.removePrefixOrNull

/**
 * Keys are arranged as versions: queue1, queue2, ..
 * At the same time this persistence should store no more than 2 last versions.
 * So we can deserialize last successfully serialized value
 * */
class ModificationQueuePersistence<T>(
    private val persistence: Persistence,
    private val serializer: (T) -> JsonElement,
    private val deserializer: suspend (JsonElement) -> T
) {
    private var versions: List<Int>? = null

    /**
     * Key listing is read from storage once and cached; later changes update the cache directly.
     */
    private suspend fun versions(): List<Int> = versions ?: persistence.getAllKeys()
        .mapNotNull { it.removePrefixOrNull("queue")?.toIntOrNull() }
        .also { versions = it }

    suspend fun restore(): ModificationQueueState<T> {
        // Only the two newest versions are tried, newest first, and an empty state is returned
        // when neither can be read.
        val versions = versions().sortedDescending()
        return versions.getOrNull(0)
            ?.let { tryDeserialize(it) ?: versions.getOrNull(1)?.let { v -> tryDeserialize(v) } }
            ?: ModificationQueueState()
    }

    private suspend fun tryDeserialize(version: Int): ModificationQueueState<T>? {
        return try {
            val json = persistence.getJson(persistenceKey(version))
            if (json != null) {
                val obj = json.asObject()
                ModificationQueueState(
                    pending = obj.getArray("pending")?.mapAsync(deserializer) ?: listOf(),
                    inTransit = obj.getArray("inTransit")?.mapAsync(deserializer) ?: listOf(),
                    failed = obj.getArray("failed")?.mapAsync(deserializer) ?: listOf()
                ).also {
                    // After a successful read only the restored version is kept, so the next save
                    // builds on it.
                    versions().filter { it != version }.forEach {
                        persistence.delete(persistenceKey(it))
                    }
                    versions = listOf(version)
                }
            } else {
                null
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (ex: Throwable) {
            log.warn { "Failed to deserialize modification queue: $persistence. ${ex.message}. Clear version $version" }
            // A version that fails to parse is removed so later restores do not try it again.
            persistence.delete(persistenceKey(version))
            versions = versions() - version
            null
        }
    }

    private fun put(ctx: JsonBuilderContext, key: String, mods: List<T>) {
        with(ctx) {
            key.putArray {
                mods.forEach { m ->
                    push(serializer(m))
                }
            }
        }
    }

    suspend fun save(state: ModificationQueueState<T>) {
        val maxVersion = versions().maxOrNull()
        val obj = jsonObjectNode {
            put(this, "pending", state.pending)
            put(this, "inTransit", state.inTransit)
            put(this, "failed", state.failed)
        }

        // Versions start at 0 and grow by one: with keys queue3 and queue4 present, the next save
        // writes queue5 and then deletes queue4.
        val newVersion = maxVersion?.plus(1) ?: 0
        // The new version is written before the previous one is deleted, so an interruption
        // between the two steps still leaves at least one readable key.
        persistence.putJson(persistenceKey(newVersion), obj)
        versions = versions() + newVersion
        if (maxVersion != null) {
            persistence.delete(persistenceKey(maxVersion))
            versions = versions() - maxVersion
        }

        // An empty queue leaves nothing stored.
        if (state.inTransit.isEmpty() && state.pending.isEmpty() && state.failed.isEmpty()) {
            versions().forEach { persistence.delete(persistenceKey(it)) }
        }
    }

    private fun persistenceKey(version: Int): String = "queue$version"

    // Maps the elements one after another with a suspending transform
    private suspend fun <T, K> Array<T>.mapAsync(f: suspend (T) -> K): List<K> = map { f(it) }
}
