/*
 * Builds the data behind a developer tools panel from three sources: arena debug snapshots from
 * the ArenaManager, user timing events and arena update events. The two event lists come from
 * injectable supplier functions. refresh pulls a new copy of each source into reactive properties.
 * Each new arena snapshot is diffed against the previous one, and any change to sorting, debounced
 * query, mode, the connected-only flag or the source lists rebuilds the filtered, sorted list. The
 * current mode decides which source fills items, along with a summary built from the total and
 * filtered counts. getRefData separately resolves a ref selector and renders the record as
 * pretty-printed JSON.
 */
package circlet.platform

import circlet.platform.api.parseRefSelector
import circlet.platform.api.OptionalRecord
import circlet.platform.api.UserTiming
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaManager
import circlet.platform.api.CallContext
import circlet.platform.client.circlet.platform.client.arenas.ArenasGraphData

import libraries.coroutines.extra.Lifetime

import runtime.json.jsonObjectNode
import runtime.json.printJson
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.merge
import runtime.reactive.mutableProperty
import runtime.x.XSearchFieldVMImpl

class DevToolsVm(
    private val lifetime: Lifetime,
    private val arenaManager: ArenaManager,
    private val userTimingEventStorage: () -> List<DevToolUserTimingEvent> = UserTiming::events,
    private val arenaUpdatesStorage: () -> List<DevToolEvent> = { emptyList() },
) {

    // Read once at construction; later values only arrive through refresh calling the supplier
    // again.
    private val userTimingEvents: MutableProperty<List<DevToolUserTimingEvent>> = mutableProperty(userTimingEventStorage())

    private val arenaUpdatesEvents: MutableProperty<List<DevToolEvent>> = mutableProperty(arenaUpdatesStorage())

    val client = arenaManager.client

    private val modeImpl = mutableProperty(DevToolsMode.ARENA)

    val mode: Property<DevToolsMode> = modeImpl

    private val sortingImpl = mutableProperty(DevToolsSorting.NAME)

    val sorting: Property<DevToolsSorting> = sortingImpl

    val query = XSearchFieldVMImpl(lifetime, initialText = "")

    val showOnlyConnected = mutableProperty(false)

    // Holds the undiffed snapshot; only refresh replaces it, and each replacement triggers the
    // diff in init.
    private val rawArenaItemsImpl = mutableProperty(arenaManager.devToolsSnapshot())

    private val itemsWithDiff = mutableProperty(listOf<DevToolItemVm>())

    // Filtered and sorted view of itemsWithDiff; itemsWithDiff keeps the full list so the summary
    // can report the unfiltered total.
    private val arenaItemsImpl = mutableProperty(itemsWithDiff.value)

    // Updated only by refresh; arenasGraph() asks the manager again without storing the result
    // here.
    val arenaGraph = mutableProperty(arenaManager.devToolsArenaGraph())

    val arenaItems: Property<List<DevToolItemVm>> = arenaItemsImpl

    // Empty placeholder with zero counts until the first rebuild assigns a real state.
    private val itemsImpl = mutableProperty(DevToolsState(listOf(), DevToolsStateSummary("", 0, 0)))

    val items: Property<DevToolsState> = itemsImpl

    init {
        // Pairing each snapshot with the one before it makes diffs show growth since the previous
        // refresh, not since startup.
        rawArenaItemsImpl.forEachWithPrevious(lifetime) { prev, next ->
            itemsWithDiff.value = calcWithDiff(prev, next)
        }

        // Any of these changing rebuilds the visible list; refresh reaches here through
        // itemsWithDiff and the timing and update event properties.
        val resortRe = merge(
            sorting,
            query.debounced,
            itemsWithDiff,
            userTimingEvents,
            arenaUpdatesEvents,
            mode,
            showOnlyConnected
        )

        resortRe.forEach(lifetime) {
            // The arena view is recomputed in every mode, so arenaItems stays current even while
            // timing or updates are shown.
            arenaItemsImpl.value = sortAndFilter(itemsWithDiff.value)

            when (mode.value) {
                DevToolsMode.ARENA -> {
                    val currentArenaItems = arenaItemsImpl.value
                    itemsImpl.value = DevToolsState(
                        currentArenaItems.map {
                            DevToolItemVmBase.Arena(it.value, it.diff)
                        }, DevToolsStateSummary("", itemsWithDiff.value.size, currentArenaItems.size)
                    )
                }
                DevToolsMode.TIMING -> {
                    val sortedEvents = sortAndFilterTiming(userTimingEvents.value)
                    itemsImpl.value = DevToolsState(sortedEvents.map { DevToolItemVmBase.Timing(it) }, DevToolsStateSummary("", userTimingEvents.value.size, sortedEvents.size))
                }
                DevToolsMode.ARENA_UPDATES -> {
                    // The filtered events are grouped by id, so both counts here are numbers of
                    // distinct ids, not raw events.
                    val (allItems, allItemsSize) = sortAndFilterEvents(arenaUpdatesEvents.value)
                    itemsImpl.value = DevToolsState(allItems.map { DevToolItemVmBase.Event(it.id, it.count) }, DevToolsStateSummary("", allItemsSize, allItems.size))
                }
            }
        }
    }

    fun changeSorting(sortingValue: DevToolsSorting) {
        sortingImpl.value = sortingValue
    }

    fun changeMode(modeValue: DevToolsMode) {
        modeImpl.value = modeValue
    }

    // Each assignment can fire the merged rebuild in init, so one refresh may rebuild the list
    // several times.
    fun refresh() {
        rawArenaItemsImpl.value = arenaManager.devToolsSnapshot()
        userTimingEvents.value = userTimingEventStorage()
        arenaUpdatesEvents.value = arenaUpdatesStorage()
        arenaGraph.value = arenaManager.devToolsArenaGraph()
    }

    fun arenasGraph(): ArenasGraphData {
        return arenaManager.devToolsArenaGraph()
    }

    // Filters by id, then merges events sharing an id by summing counts. Example: (a,2), (b,1),
    // (a,3) become a:5 and b:1, and SIZE puts a first. DIFF sorts by count exactly like SIZE,
    // because grouped events carry no diff.
    private fun sortAndFilterEvents(eventsList: List<DevToolEvent>): Pair<List<DevToolEvent>, Int> {
        val queryValue = query.debounced.value

        val filtered = if (queryValue.isNotEmpty()) {
            val q = queryValue.lowercase()
            eventsList.filter { filter(it.id, q) }
        } else {
            eventsList
        }

        val allItems = filtered.groupBy { it.id }.map { (id, events) ->
            DevToolEvent(id, events.sumBy { it.count })
        }

        val sortedEvents = when (sorting.value) {
            DevToolsSorting.SIZE -> allItems.sortedByDescending { it.count }
            DevToolsSorting.NAME -> allItems.sortedBy { it.id }
            DevToolsSorting.DIFF -> allItems.sortedByDescending { it.count }
        }

        return Pair(sortedEvents, allItems.size)
    }

    // DIFF has no diff to use for timing events, so it orders by start time with the latest first;
    // SIZE orders by duration.
    private fun sortAndFilterTiming(eventsList: List<DevToolUserTimingEvent>): List<DevToolUserTimingEvent> {
        val queryValue = query.debounced.value

        val filteredEvents = if (queryValue.isNotEmpty()) {
            val q = queryValue.lowercase()
            eventsList.filter { filter(it.event, q) }
        } else {
            eventsList
        }

        val sortedEvents = when (sorting.value) {
            DevToolsSorting.SIZE -> filteredEvents.sortedByDescending { it.duration }
            DevToolsSorting.NAME -> filteredEvents.sortedBy { it.event }
            DevToolsSorting.DIFF -> filteredEvents.sortedByDescending { it.startTime }
        }

        return sortedEvents
    }

    // The connected-only flag keeps only LIVE arenas before the query runs. A query word may match
    // the arena id, record type or trace, and a null trace counts as an empty string.
    private fun sortAndFilter(itemsList: List<DevToolItemVm>): List<DevToolItemVm> {
        val queryValue = query.debounced.value

        val filteredItems = if (queryValue.isNotEmpty() || showOnlyConnected.value) {
            val q = queryValue.lowercase()
            var filteredItems = itemsList
            if (showOnlyConnected.value) {
                filteredItems = filteredItems.filter {
                    it.value.status == ArenaDebugInfo.ArenaStatus.LIVE
                }
            }
            if (q.isNotEmpty()) {
                filteredItems = filteredItems.filter {
                    filter(it.value.arenaId, q) || filter(it.value.recordType, q) || filter(it.value.trace ?: "", q)
                }
            }
            filteredItems
        } else itemsList

        return when (sorting.value) {
            DevToolsSorting.SIZE -> filteredItems.sortedByDescending { it.value.recordSize }
            DevToolsSorting.NAME -> filteredItems.sortedBy { it.value.arenaId }
            // Kotlin ranks a null key below any value, so in this descending sort arenas without a
            // diff come last.
            DevToolsSorting.DIFF -> filteredItems.sortedByDescending { it.diff?.value }
        }
    }

    // Every space-separated word of the query has to occur in the source.
    private fun filter(source: String, query: String): Boolean {
        // Example: query "foo bar" matches the source "Bar.Foo" because both words occur after
        // lowercasing, and word order does not matter.
        val s1 = source.lowercase()
        return query.split(" ").all { s1.contains(it) }
    }

    // Example: an arena that had size 10 and now has 14 gets INCREASED 4. At 8 it gets no diff,
    // since shrinking is not shown. An id absent from the old list gets NEW with its full size. If
    // old has duplicate ids, toMap keeps the last one.
    private fun calcWithDiff(old: List<ArenaDebugInfo>?, list: List<ArenaDebugInfo>): List<DevToolItemVm> {
        if (old == null) return list.map { DevToolItemVm(it, null) }

        val oldMap = old.map { it.arenaId to it }.toMap()

        return list.map {
            val oldValue = oldMap[it.arenaId]

            if (oldValue != null) {
                val valueDiff = it.recordSize - oldValue.recordSize
                DevToolItemVm(it, if (valueDiff > 0) DevToolDiffItem(valueDiff, DevToolDiffKind.INCREASED) else null)
            } else {
                DevToolItemVm(it, DevToolDiffItem(it.recordSize, DevToolDiffKind.NEW))
            }
        }
    }

    // Parses the selector, builds a ref through a CallContext on the client API, then resolves it.
    // A failed resolution returns the printed reason, and a resolved but null record returns
    // "unresolved ref".
    fun getRefData(selector: String): DevToolRef {
        val ctx = CallContext(client.api)
        val refSelector = parseRefSelector(selector)
        val ref = ctx.createRefFromSelector(refSelector)

        return when (val res = ref.optResolve()) {
            is OptionalRecord.Failed -> {
                DevToolRef.Failed(res.reason.print())
            }
            is OptionalRecord.Value -> {
                val record = res.value(true)

                if (record == null) {
                    DevToolRef.Failed("unresolved ref")
                } else {
                    // Serializing with the record's runtime class lets the registry write the
                    // concrete type's fields, and its simple name labels the result.
                    val recordClass = record::class

                    val recordJson = jsonObjectNode {
                        ctx.registry.serialize(record, recordClass, this)
                    }

                    DevToolRef.Value(printJson(recordJson, true), recordClass.simpleName)
                }
            }
        }
    }
}
