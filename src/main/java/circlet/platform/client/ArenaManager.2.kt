package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.isTemporary
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.distinctUntilChanged
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.skip

internal val log: KLogger = KLoggers.logger {}

const val ARENA_CONNECT_CHUNK_THRESHOLD = 100
const val ARENA_REFS_CHUNK_THRESHOLD = 100
const val ARENA_PARALLEL_RESOLVE = 2

fun <T : ARecord> Ref<T>.property(): Property<T> {
    val realRes = resolver ?: noResolverError()
    // The cast throws ClassCastException if the resolver is not a RefPropertyProvider.
    val res = realRes as RefPropertyProvider
    val r = resolve()
    return res.property(r)
}

suspend fun <T : ARecord> Ref<T>.propertyFetch(): Property<T> {
    val realRes = resolver ?: noResolverError()
    val res = realRes as RefPropertyProvider
    val r = resolveOrFetch()
    return res.property(r)
}

fun <T : ARecord> Ref<T>.noResolverError(): Nothing {
    error("Impossible to resolve Ref<${selector()}> because RefResolver doesn't exist")
}

/**
 * Creates unmodifiable Property which will track changes of current record and notify about it
 * @throws IllegalStateException - if record is temporary
 * */
fun <T : ARecord> T.property(client: KCircletClient): Property<T> {
    // A temporary record cannot be tracked through the arena by id, so this fails with
    // IllegalStateException instead of returning a property.
    if (this.isTemporary()) error("can't create property from temporary record ${this}")

    val arena = client.arena.lookupArenaUnsafe(arenaId)
    val ref = Ref<T>(id, arenaId, client.arena)
    return object : Property<T> {
        // Skipping the first element drops the synchronous current value that forEach always sends
        // first, so changes carries only later updates.
        override val changes: Source<T> = skip(1)
        override val value: T
            get() = ref.resolve()

        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            arena.updates
                .filter { it.id == this@property.id }
                .forEach(lifetime) { sink(it as T) }

            // send self value
            if (!lifetime.isTerminated) {
                // Emits the current record right after subscribing to updates, so a change
                // arriving between the two calls is not lost; a terminated lifetime gets nothing.
                sink(value)
            }
        }
    }
}

/**
 * Creates unmodifiable Property which will track changes of current record and notify about it
 * */
fun <T : ARecord> Ref<T>.nullableProperty(client: KCircletClient): Property<T?> {
    val arena = client.arena.lookupArenaUnsafe(arenaId)
    return nullableProperty(arena as ClientArena)
}

fun <T : ARecord> Ref<T>.nullableProperty(arena: ClientArena): Property<T?> {
    return object : Property<T?> {
        /**
         * As above, changes skips the initial value that forEach sends on subscription.
         */
        override val changes: Source<T?> = skip(1)
        override val value: T?
            get() = resolveOrNull()

        override fun forEach(lifetime: Lifetime, sink: (T?) -> Unit) {
            arena.updates
                .filter { it.id == this@nullableProperty.id }
                .distinctUntilChanged { it }
                .forEach(lifetime) { sink(it as T?) }

            // send self value
            if (!lifetime.isTerminated) {
                sink(value)
            }
        }
    }
}

/**
 * Creates unmodifiable Property which will track changes of current record and notify about it
 * */
suspend fun <T : ARecord> Ref<T>.nullablePropertyFetch(client: KCircletClient): Property<T?> {
    // Fetches the record first so the returned property starts from a loaded value rather than
    // null when the record exists remotely.
    resolveOrFetchOrNull()
    val arena = client.arena.lookupArenaUnsafe(arenaId)
    return nullableProperty(arena as ClientArena)
}

fun <T : ARecord> ClientArena.records(withArchived: Boolean = false): Sequence<T> {
    return allRecords<T>()
        .let { if (withArchived) it else it.filterNot { record -> record.archived } }
}

fun <T : ARecord> ClientArena.recordsList(withArchived: Boolean = false): List<T> {
    return allRecordsList<T>()
        .let { if (withArchived) it else it.filterNot { record -> record.archived } }
}

fun <T : ARecord> ClientArena.recordsLive(lifetime: Lifetime, withArchived: Boolean = false): Property<List<T>> {
    val ret = mutableProperty(records<T>(withArchived).toList())
    // The whole list is rebuilt on every batch, so cost grows with the arena size, not with the
    // size of the batch.
    batchedUpdatedRecords.forEach(lifetime) { ret.value = records<T>(withArchived).toList() }
    return ret
}

inline fun <reified T : ARecord> ClientArena.batchRecordsView(
    lifetime: Lifetime,
    comparator: Comparator<T>? = null,
    withArchived: Boolean = false
): ObservableMutableMap<String, T> {
    return batchRecordsView(lifetime, records<T>(withArchived), batchUpdates, comparator)
}

inline fun <reified T : ARecord> batchRecordsView(
    lifetime: Lifetime,
    records: Sequence<T>,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
): ObservableMutableMap<String, T> {
    val result = records.associateBy { it -> it.id }

    return ObservableMutableMap
        .create(result)
        .apply {
            batchPutArenaUpdates(lifetime, batchUpdates, comparator)
        }
}

inline fun <reified T : ARecord> ObservableMutableMap<String, T>.batchPutArenaUpdates(
    lifetime: Lifetime,
    batchUpdates: Source<BatchArenaUpdate>,
    comparator: Comparator<T>?
) {
    // Removed or archived records are never taken out here; the map only grows or overwrites by
    // id.
    batchUpdates.forEach(lifetime) { update ->
        bulk {
            // only records of the requested type go into the map, optionally ordered by the comparator
            update.updated
                .filterIsInstance<T>()
                .let { if (comparator != null) it.sortedWith(comparator) else it }
                .forEach { put(it.id, it) }
        }
    }
}
