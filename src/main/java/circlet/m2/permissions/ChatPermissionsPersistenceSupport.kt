/*
 * Keeps the latest ChannelActionsComplete for each grouping key in memory and mirrors it into a
 * persistence substorage under a key made from the grouping key and a timestamp. On construction a
 * coroutine restores the stored entries under the mutex and then sets ready, and load waits for
 * that flag. Each save, and each load that finds an entry, gives the entry a new, strictly
 * increasing timestamp. When a new key arrives and the map already holds persistenceLimit entries,
 * the entries with the oldest timestamps are evicted.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelActionsComplete
import circlet.client.api.impl.jsonify_ChannelActionsComplete
import circlet.client.api.impl.parse_ChannelActionsComplete
import circlet.platform.api.nowMs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.CallContext
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.persistence.substorage
import runtime.reactive.MutableProperty
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.ui

class ChatPermissionsPersistenceSupport(
    val client: KCircletClient,
    val lifetime: Lifetime,
    private val persistenceLimit: Int
) {
    private val persistence = client.persistence.substorage("chat.permissions")
    private val state = mutableMapOf<String, Entry>()
    private val mutex = Mutex()
    /**
     * Set only after restore finishes, so load never reads a half-filled map.
     */
    private val ready: MutableProperty<Boolean> = mutableProperty(false)
    /**
     * Lets two saves in the same millisecond still get distinct, ordered timestamps.
     */
    private var lastSavedTimestamp = 0L

    init {
        launch(lifetime, ui) {
            mutex.withLock {
                restore()
                ready.value = true
            }
        }
    }

    private class Entry(
        val timestamp: Long,
        val groupingKey: String,
        val actions: ChannelActionsComplete
    ) {
        /**
         * Storage key; restore splits it at the first double underscore to rebuild groupingKey and
         * timestamp.
         */
        val persistenceKey = "${groupingKey}__${timestamp}"
    }

    // lockedAlready: the caller already holds the mutex
    suspend fun save(groupingKey: String, actions: ChannelActionsComplete, lockedAlready: Boolean = false) {
        suspend fun saveInternal() {
            dropLast(groupingKey)
            // For example, lastSavedTimestamp 1000 and nowMs 1000 give 1001, while nowMs 1500
            // gives 1500.
            val entry = Entry(maxOf(lastSavedTimestamp + 1, nowMs), groupingKey, actions)
            lastSavedTimestamp = entry.timestamp
            // The previous entry for this key was stored under a different timestamp, so it is
            // deleted here to keep one stored record per grouping key.
            state[groupingKey]?.let {
                persistence.delete(it.persistenceKey)
            }
            state[groupingKey] = entry
            val actionsJson = jsonObjectNode { entry.actions.jsonify_ChannelActionsComplete(this, ExtendableSerializationRegistry.global) }
            persistence.putJson(entry.persistenceKey, actionsJson)
        }
        // A kotlinx Mutex is not reentrant, so load, which already holds it, passes true to avoid
        // waiting on itself forever.
        if (lockedAlready) {
            saveInternal()
        } else {
            mutex.withLock {
                saveInternal()
            }
        }
    }

    private suspend fun dropLast(groupingKey: String) {
        // Evicts only when a new key would push the count over the limit; replacing an existing
        // key leaves the count unchanged.
        if (state.size >= persistenceLimit && !state.contains(groupingKey)) {
            // Sorted oldest first, dropLast leaves the newest limit minus one entries out of the
            // drop list; with a limit of 3 and three entries, only the oldest is removed, which
            // makes room for the new one.
            val toDrop = state.entries.sortedBy { it.value.timestamp }.dropLast(persistenceLimit - 1)
            toDrop.forEach {
                persistence.delete(it.value.persistenceKey)
                state.remove(it.key)
            }
        }
    }

    private suspend fun restore() {
        val allKeys = persistence.getAllKeys()
        allKeys.forEach {
            val groupingKey = it.substringBefore("__")
            val timestamp = it.substringAfter("__").toLongOrNull()
            var actions: ChannelActionsComplete? = null
            try {
                val actionsJson = persistence.getJson(it)
                if (actionsJson != null) {
                    actions = actionsJson.parse_ChannelActionsComplete(CallContext(client.api))
                }
            }
            catch (t: Throwable) {
                t.printStackTrace()
            }
            // Records with no numeric timestamp, with missing JSON or with JSON that fails to
            // parse are deleted from storage rather than kept.
            if (timestamp != null && actions != null) {
                state[groupingKey] = Entry(timestamp, groupingKey, actions)
            } else {
                persistence.delete(it)
            }
        }
    }

    suspend fun load(groupingKey: String): ChannelActionsComplete? {
        ready.awaitTrue(lifetime)
        return mutex.withLock {
            val result = state[groupingKey]?.actions
            if (result != null) {
                // Re-saving a hit moves its timestamp forward, so recently read keys are the last
                // ones evicted.
                save(groupingKey, result, true)
            }
            result
        }
    }

}
