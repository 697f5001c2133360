/*
 * Stores a list of modifications, each with a failed flag, in a key-value Persistence as one JSON
 * record per integer key plus an index record "ind" that lists the keys in order. The companion's
 * create moves records from the older "keys" index, whose records hold bare entries, into the
 * wrapped entry/failed format, then reads the current index to build the instance. Each mutation
 * is queued as a suspend lambda on an unlimited channel and run one at a time on the Ui
 * dispatcher, in the order sent. awaitPersisted queues a resume so a caller can wait until earlier
 * work has run.
 */
package circlet.platform.client.modifications

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import runtime.Ui
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.getField
import runtime.json.jsonObject
import runtime.persistence.Persistence
import kotlin.coroutines.resume

class DefaultModificationsPersistence<T> private constructor(
    private val persistence: Persistence,
    serializer: (T) -> JsonElement,
    initialKeys: List<Pair<Int, PersistedModification<T>>>,
    initialKey: Int
) : ModificationsListPersistence<T> {
    /**
     * Pending writes; the loop in init runs them in the order they were sent, which keeps keys,
     * nextKey and the stored records in step.
     */
    private val persistChannel: Channel<suspend () -> Unit> = unlimitedChannel()

    private val keys: MutableList<Pair<Int, PersistedModification<T>>> = initialKeys.toMutableList()
    /**
     * Starts one past the highest restored key; with no records create passes 0, so the first key
     * used is 1.
     */
    private var nextKey: Int = initialKey + 1

    // this serializer always stores upgraded format
    private val serializer: (PersistedModification<T>) -> JsonElement = upgradeSerializer(serializer)

    init {
        // A queued write that throws is logged, and the loop goes on to the next one.
        persistChannel.launchForEach(Lifetime.Eternal, Ui) {
            try {
                it()
            } catch (t: Throwable) {
                log.error(t, "persist error")
            }
        }
    }

    companion object {
        private const val ENTRY_KEY = "entry"
        private const val FAILED_KEY = "failed"

        suspend fun <T> create(
            persistence: Persistence,
            serializer: (T) -> JsonElement,
            deserializer: suspend (JsonElement) -> T
        ): ModificationsListPersistence<T> {
            // With compatibility on, records under the old "keys" index are read as bare entries
            // with failed set to false.
            val oldKeys = readKeys(persistence, "keys", true, deserializer)
            val upgradedSerializer = upgradeSerializer(serializer)

            if (oldKeys.isNotEmpty()) {
                // The new index is written first, each record is then rewritten in the wrapped
                // form, and the old index is deleted last.
                persistence.put("ind", printJson(PersistedKeysList(oldKeys.map { it.first }.toTypedArray())))
                oldKeys.forEach { (key, modification) ->
                    // The bare record is dropped before the upgraded one is written under the same key.
                    persistence.delete(key.toString())
                    persistence.putJson(key.toString(), upgradedSerializer(modification))
                }
                persistence.delete("keys")
            }

            val keys = readKeys(persistence, "ind", false, deserializer)
            // Example: restored keys 3, 7 and 5 give 7 here, so the instance hands out 8 next.
            val nextKey = keys.maxByOrNull { it.first }?.first ?: 0

            return DefaultModificationsPersistence(persistence, serializer, keys, nextKey)
        }

        private suspend fun <T> readKeys(
            persistence: Persistence,
            subStorage: String,
            compatibility: Boolean,
            deserializer: suspend (JsonElement) -> T
        ): List<Pair<Int, PersistedModification<T>>> {
            val keysJson = persistence.get(subStorage)

            val upgradedDeserializer = upgradeDeserializer(deserializer, compatibility)

            @Suppress("IfThenToElvis")
            if (keysJson == null) return emptyList()

            // An index that cannot be parsed yields an empty list, and the stored records are left
            // untouched.
            val keys = try {
                parseKeys(keysJson).keys
            } catch (th: Throwable) {
                log.warn(th) { "failed to parse persistence keys $keysJson" }
                return emptyList()
            }

            val data = arrayListOf<Pair<Int, PersistedModification<T>>>()
            // A missing record is only skipped with a warning, but a record whose deserialization
            // throws clears the whole persistence.
            try {
                for (key in keys) {
                    val json = persistence.getJson(key.toString())
                    @Suppress("IfThenToElvis")
                    if (json != null) {
                        data.add(key to upgradedDeserializer(json))
                    } else {
                        log.warn { "no persisted record with key $key" }
                    }
                }
            } catch (th: Throwable) {
                log.warn(th) { "failed to parse modifications, persistence has been cleared" }
                persistence.clear()
                return emptyList()
            }
            return data
        }

        /**
         * Wraps the caller's serializer so each record becomes an object holding the entry and the
         * failed flag.
         */
        private fun <T> upgradeSerializer(serializer: (T) -> JsonElement): (PersistedModification<T>) -> JsonElement =
            { modification ->
                jsonObject {
                    put(ENTRY_KEY, serializer(modification.entry))
                    put(FAILED_KEY, modification.failed)
                }
            }

        private fun <T> upgradeDeserializer(
            deserializer: suspend (JsonElement) -> T,
            compatibility: Boolean
        ): suspend (JsonElement) -> PersistedModification<T> = if (compatibility)
            // older records hold the bare entry without the failed flag
            { json -> PersistedModification(deserializer(json), false) }
        else
            { json -> PersistedModification(deserializer(json.getField(ENTRY_KEY)), json.getField(FAILED_KEY).asBoolean()) }
    }

    override fun restore(): List<PersistedModification<T>> {
        return keys.map { it.second }
    }

    /**
     * A null failed keeps the record's previous flag. If old matches no record, or more than one,
     * singleOrNull gives null and everything is cleared.
     */
    override fun replace(old: T, new: T, failed: Boolean?) {
        persistChannel.trySend {
            val key = keys.singleOrNull { it.second.entry == old }
            if (key != null) {
                val entry = PersistedModification(new, failed ?: key.second.failed)
                persistence.putJson(key.first.toString(), serializer(entry))
                keys[keys.indexOf(key)] = key.copy(second = entry)
                persistKeys()
            } else {
                log.warn { "failed to match single modification when replacing one to another, clearing persistence" }
                keys.clear()
                persistence.clear()
            }
        }
    }

    override fun fail(mods: List<T>) {
        persistChannel.trySend {
            mods.forEach { mod ->
                val key = keys.singleOrNull { it.second.entry == mod } ?: return@forEach
                val entry = PersistedModification(key.second.entry, true)
                persistence.putJson(key.first.toString(), serializer(entry))
                keys[keys.indexOf(key)] = key.copy(second = entry)
            }
            persistKeys()
        }
    }

    override fun add(new: T) {
        persistChannel.trySend {
            // The key is taken inside the queued lambda, so keys grow in the order the additions
            // were queued.
            val key = nextKey++
            val entry = PersistedModification(new, false)

            persistence.putJson(key.toString(), serializer(entry))
            keys.add(key to entry)

            persistKeys()
        }
    }

    override fun remove(old: List<T>) {
        persistChannel.trySend {
            // Every record whose entry is in old is removed, including duplicates of the same
            // entry.
            val removed = keys.filter { it.second.entry in old }
            keys.removeAll(removed)
            removed.forEach { persistence.delete(it.first.toString()) }
            persistKeys()
        }
    }

    /**
     * Resumes only when the queued lambda is reached, that is, after everything sent before it has
     * run.
     */
    override suspend fun awaitPersisted() {
        suspendCancellableCoroutine<Unit> { c ->
            persistChannel.trySend { c.resume(Unit) }
        }
    }

    override suspend fun clear() {
        persistChannel.trySend {
            clear(persistence, keys.map { it.first.toString() })
            keys.clear()
        }
        // Waits for the queued deletion to finish before returning.
        awaitPersisted()
    }

    /**
     * Writes the index in the current list order, which is the order restore returns after the
     * next create.
     */
    private suspend fun persistKeys() {
        persistence.put(
            "ind",
            printJson(
                PersistedKeysList(
                    keys.map { it.first }.toTypedArray()
                )
            )
        )
    }
}
