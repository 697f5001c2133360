// Stand-in for the team server's record storage: arenas of JSON records, in memory.
package teamserver

import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One arena: its records and its version. Every change raises the version by one and is logged,
 * so the changes since any recent version can be told; [etag] is the version as text.
 */
class StoredArena(val arenaId: String) {
    val records = linkedMapOf<String, ObjectNode>()
    var version = 0L
        private set

    /**
     * (version, record id) of each change, oldest first; at most [LOG_SIZE] are kept.
     */
    private val log = ArrayDeque<Pair<Long, String>>()

    val etag: String get() = version.toString()

    fun change(id: String, record: ObjectNode?) {
        version++
        if (record == null) records.remove(id) else records[id] = record
        log.addLast(version to id)
        while (log.size > LOG_SIZE) log.removeFirst()
    }

    /**
     * The ids of the records changed after the version [etag]; null when the log no longer goes
     * back that far (or [etag] is not a version of this arena).
     */
    fun changedSince(etag: String): Set<String>? {
        val since = etag.toLongOrNull() ?: return null
        if (since > version) return null
        val oldestKnown = log.firstOrNull()?.first ?: (version + 1)
        if (since < oldestKnown - 1) return null
        return log.filter { it.first > since }.mapTo(linkedSetOf()) { it.second }
    }

    companion object {
        const val LOG_SIZE = 100
    }
}

/**
 * The arenas, by id. An arena exists as soon as something names it.
 */
class RecordStore {
    private val arenas = linkedMapOf<String, StoredArena>()

    /**
     * By arena kind (the arena id up to its ':'): makes the record of an id that a client asks for and the arena does not
     * hold yet (null: none), for a server that keeps a record of every id of that kind.
     */
    val makers = java.util.concurrent.ConcurrentHashMap<String, (arenaId: String, id: String) -> ObjectNode?>()
    private val listeners = CopyOnWriteArrayList<(String) -> Unit>()
    private val recorded = ThreadLocal<MutableSet<Pair<String, String>>?>()

    /**
     * Runs [body] and returns its value with the (arena id, record id) of each change it made on this thread.
     */
    fun <T> recording(body: () -> T): Pair<T, Set<Pair<String, String>>> {
        val changes = linkedSetOf<Pair<String, String>>()
        recorded.set(changes)
        try {
            return body() to changes
        } finally {
            recorded.remove()
        }
    }

    fun onChange(listener: (arenaId: String) -> Unit) {
        listeners.add(listener)
    }

    fun <T> arena(arenaId: String, body: (StoredArena) -> T): T = synchronized(this) {
        body(arenas.getOrPut(arenaId) { StoredArena(arenaId) })
    }

    /**
     * Stores [record] (it names its own "arenaId" and "id") as a new version of its arena.
     */
    fun put(record: ObjectNode) {
        val arenaId = record["arenaId"]?.asText() ?: error("record has no arenaId: $record")
        val id = record["id"]?.asText() ?: error("record has no id: $record")
        arena(arenaId) { it.change(id, record.deepCopy()) }
        recorded.get()?.add(arenaId to id)
        listeners.forEach { it(arenaId) }
    }

    fun delete(arenaId: String, id: String) {
        val removed = arena(arenaId) { arena -> arena.records.containsKey(id).also { if (it) arena.change(id, null) } }
        if (removed) listeners.forEach { it(arenaId) }
    }

    fun get(arenaId: String, id: String): ObjectNode? = arena(arenaId) { it.records[id]?.deepCopy() }
}
