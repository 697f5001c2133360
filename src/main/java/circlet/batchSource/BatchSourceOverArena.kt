/*
 * Serves go-to items from one client arena. At startup it looks up the arena on the UI dispatcher,
 * stores it, forwards each arena update to updated and only then raises arenaReady. load waits on
 * arenaReady before it reads arena. Every load rebuilds and sorts the whole item list from all
 * records and returns one slice of it, so each page costs a full pass over the arena.
 */
package circlet.batchSource

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * A local go-to source over the records of one arena ([arenaId], fully loaded first when [loadFully]): each page is
 * what [loadFromArena] makes of the records (archived ones only [withArchived]), heaviest first. It is [ready] once
 * the arena is there, and fires [updated] when a record of it changes.
 */
abstract class BatchSourceOverArena<TRecord : ARecord>(
    lifetime: Lifetime,
    client: KCircletClient,
    val arenaId: String,
    val withArchived: Boolean = false,
    val telemetry: Telemetry? = null,
    val loadFully: Boolean = false
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, client) {
    override val local: Boolean get() = true

    /**
     * Turns true once, after arena is assigned. It never goes back to false.
     */
    private val arenaReady = mutableProperty(false)
    private var arena: ClientArena? = null

    open val ready: Property<Boolean> get() = arenaReady

    init {
        lifetime.launch(ui) {
            // The third argument names the requester: the subclass's simple name, or the arena id
            // when the class has none.
            val a = client.arena.lookupArena(arenaId, loadFully, this@BatchSourceOverArena::class.simpleName ?: arenaId)
            arena = a
            // The subscription is made before arenaReady is set, so no update made after readiness
            // can be missed.
            a.updates.forEach(lifetime) { updated.fire() }
            arenaReady.value = true
        }
    }

    abstract suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TRecord>): Sequence<GotoItem>

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        arenaReady.awaitTrue(loadLt)
        // The non-null assertion relies on arena being assigned before arenaReady turns true.
        val records = arena!!.allRecords<TRecord>().filter { withArchived || !it.archived }
        val items = loadFromArena(loadLt, query.matcher, records).sortedWith(gotoItemDefaultComparator).toList()
        val page = items.range(query.offset, query.batchSize)
        // The next offset is the request's offset plus the size of the page returned. For example,
        // offset 60 with 15 items gives 75, and a later request past the end gets an empty page.
        return BatchSourceResponse(page, query.offset + page.size)
    }
}
