package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.ClientArena
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.arenas.ClientArenaRecordsCache

import kotlin.sequences.Sequence

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Source
import runtime.reactive.awaitTrue

abstract class BaseClientArena(override val lifetime: Lifetime, val trace: String?) : ClientArena, Lifetimed {

    override fun <T : ARecord> allRecords(): Sequence<T> = cache.allRecords()
    override fun <T : ARecord> allRecordsList(): List<T> = cache.allRecordsList()
    /**
     * Lookups go through the ref's id only, so refs with equal ids resolve to the same cached
     * record.
     */
    override fun <T : ARecord> lookupRef(ref: Ref<T>, acceptUnresolved: Boolean): T? = cache.lookupRef(ref.id, acceptUnresolved)
    override fun <T : ARecord> lookupOptionalRef(ref: Ref<T>): OptionalRecord<T> = cache.lookupOptionalRef(ref.id)

    internal abstract val cache: ClientArenaRecordsCache
    internal abstract val subscriptions: ClientArenaSubscriptions

    override val updates: Source<ARecord> get() = subscriptions.updates
    override val batchUpdates: Source<BatchArenaUpdate> get() = subscriptions.batchUpdates

    internal abstract val skipInFullResolve: Boolean
    override suspend fun ensureFullyLoaded() {
        // Suspends until loadedFully turns true, or until this arena's lifetime ends.
        loadedFully.awaitTrue(lifetime)
    }

    val size: Int get() = cache.size

    abstract fun snapshot(): ArenaDebugInfo

    /**
     * Keeps only refs the cache still reports as needing resolve; an empty input or fully cached
     * refs give an empty list.
     */
    internal fun filterRefsForResolve(refs: List<Ref<ARecord>>): List<Ref<ARecord>> = refs.filter { cache.needResolve(it.id) }

    internal abstract suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord>
    internal suspend fun addResolvedRecordsAndNotify(records: List<ResolvedRecord>, kind: UpdateKind = UpdateKind.REF_RESOLVED) {
        // Listeners are fired only with what addResolvedRecords returns, so records it leaves out
        // of its result raise no update.
        subscriptions.fire(addResolvedRecords(records), kind)
    }
}
