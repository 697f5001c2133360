/*
 * Resolves refs in waves: missing refs are fetched through the service, the refs held by the
 * fetched records are checked again, and this repeats until nothing new is missing. Results are
 * grouped by arena in resolved, and addRecordsAndFireEvents later writes them into their arenas
 * and fires their subscriptions.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.nowMs
import circlet.platform.client.ArenasCache
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ResolveRefsService
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import runtime.ui

/**
 * Fetches the records of refs, then the records those refs lead to, until nothing is missing.
 * What it fetched waits in [resolved], by arena, until the caller adds it.
 * [selectors] are records the caller already has (they are not fetched).
 */
class Resolver(private val arenaCache: ArenasCache, private val service: ResolveRefsService, selectors: Collection<String>?) {
    val resolved: MutableMap<BaseClientArena, MutableList<OptionalRecord<ResolvedRecord>>> = linkedMapOf()
    /**
     * Selectors already fetched or supplied by the caller are never fetched again, which also ends
     * cycles between records.
     */
    private val known: MutableSet<String> = HashSet(selectors ?: emptyList())

    /**
     * Fetches those of [refs] (and of the refs they lead to) that the arenas don't hold yet.
     */
    suspend fun resolve(refs: Collection<Ref<*>>, acceptUnresolved: Boolean, trace: String) {
        var toResolve = missing(refs)
        while (toResolve.isNotEmpty()) {
            // Each wave asks only for refs held by records from the previous wave. For example, if
            // A refs B and B refs A, A is fetched, B is missing and fetched, then A is known, so
            // the loop stops.
            toResolve = missing(fetch(toResolve, acceptUnresolved).flatMap { it.value(false)?.refs ?: emptySet() })
        }
    }

    /**
     * Fetches all of [refs] again, then the refs they lead to that are missing.
     */
    suspend fun resolveRecordsFromServer(refs: Collection<Ref<*>>, acceptUnresolved: Boolean = false) {
        // These refs are deduplicated and fetched even if cached; only their nested refs go
        // through the missing check.
        val fetched = fetch(refs.distinct(), acceptUnresolved)
        resolve(fetched.flatMap { it.value(false)?.refs ?: emptySet() }, acceptUnresolved, "nested")
    }

    private fun missing(refs: Collection<Ref<*>>): List<Ref<ARecord>> =
        arenaCache.filterToResolve(refs).filter { it.selector() !in known }.distinct()

    private suspend fun fetch(refs: List<Ref<*>>, acceptUnresolved: Boolean): List<OptionalRecord<ResolvedRecord>> {
        if (refs.isEmpty()) return emptyList()
        val start = nowMs
        // They are marked known before the request, so later waves never ask for them again.
        refs.forEach { known += it.selector() }
        @Suppress("UNCHECKED_CAST")
        val results = service.resolve(refs as List<Ref<ARecord>>, acceptUnresolved)
        // Stats are recorded only when the caller's coroutine context holds a
        // ResolveStatsContextElement.
        coroutineContext[ResolveStatsContextElement]?.stats?.add(start, refs.map { it.selector() })
        // the arenas are created on the UI thread, whichever dispatcher the call was made on
        withContext(ui) {
            results.forEach { result ->
                val arena = arenaCache.lookupArena(result.arenaId, false, "resolve") as BaseClientArena
                // Results from several waves collect in one list per arena, in fetch order.
                resolved.getOrPut(arena) { mutableListOf() }.add(result)
            }
        }
        return results
    }
}

/**
 * The refs of [refs] whose records the arenas don't hold (or whose arenas don't run yet).
 */
fun ArenasCache.filterToResolve(refs: Collection<Ref<*>>): List<Ref<ARecord>> {
    // A ref whose arena isn't in the cache counts as unresolved; otherwise its arena decides.
    @Suppress("UNCHECKED_CAST")
    return refs.filter { ref -> this[ref.arenaId]?.filterRefsForResolve(listOf(ref as Ref<ARecord>))?.isNotEmpty() ?: true } as List<Ref<ARecord>>
}

/**
 * Results whose value(false) is null are dropped; each arena's addResolvedRecords result is kept
 * under that arena.
 */
internal suspend fun addRecords(resolved: Map<BaseClientArena, List<OptionalRecord<out ResolvedRecord>>>): Map<BaseClientArena, Collection<ARecord>> =
    resolved.mapValues { (arena, records) -> arena.addResolvedRecords(records.mapNotNull { it.value(false) }) }

/**
 * Fires one event per arena with its whole batch of records.
 */
internal fun fireEvents(updates: Map<BaseClientArena, Collection<ARecord>>, kind: UpdateKind) {
    updates.forEach { (arena, records) -> arena.subscriptions.fire(records, kind) }
}

/**
 * Adds the fetched records to their arenas and tells the arenas' listeners.
 */
suspend fun Map<BaseClientArena, List<OptionalRecord<out ResolvedRecord>>>.addRecordsAndFireEvents(kind: UpdateKind = UpdateKind.REF_RESOLVED) {
    // Records are added to every arena before any event fires, so listeners find all the fetched
    // records in place.
    fireEvents(addRecords(this), kind)
}
