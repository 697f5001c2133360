package circlet.gotoEverything

import circlet.client.api.RecentLocation
import circlet.client.api.impl.jsonify_RecentLocation
import circlet.client.api.impl.parse_RecentLocation
import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.CallContext
import circlet.platform.client.KCircletClient
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.launch
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.asArray
import runtime.json.elements
import runtime.json.jsonTreeParser
import runtime.ui

private const val RECENT_LOCATIONS = "Client_Recent_Locations"
private const val MAX_RECENT_LOCATIONS = 10

class RecentLocationsVm(
    val client: KCircletClient
) {

    private var recentLocationsStorage: List<RecentLocation>? = null
    private var recentLocationsSet: Set<String> = setOf()

    suspend fun get() : List<RecentLocation> {
        return recentLocationsStorage ?: ensure()
    }

    fun isRecent(item: GotoItem): Boolean {
        // Loading happens in the background; the answer reflects what is already loaded.
        launch(client.lifetime, ui, "ensure recents") { ensure() }
        return recentLocationsSet.contains(item.key)
    }

    fun update(details: GotoItemDetails, etag: Long) {
        if (details is GotoItemSerializableDetails<*>) {
            launch(client.lifetime, ui, "update recents") {
                val newLocation = RecentLocation(details.key, etag, details.details as GoToEverythingItemDetails)
                val newRecentLocations = listOf(newLocation)

                // The new entry goes first and any older entry with the same key is dropped, so a
                // key appears at most once; sorting by etag then places the newest first.
                val merged = (newRecentLocations + get().filter { it.key != newLocation.key })
                    .sortedByDescending { it.etag }

                // Keeps only the ten highest etags; with eleven entries the lowest-etag one is
                // discarded.
                val clipped = merged.take(MAX_RECENT_LOCATIONS)

                // In-memory state is updated before persisting, so isRecent reflects the change
                // even while the write is pending.
                updateVmState(clipped)
                put(clipped)
            }
        }
    }

    private suspend fun ensure(): List<RecentLocation> {
        // Returns the cached list once loaded; concurrent callers before that may each load from
        // persistence.
        recentLocationsStorage?.let { return it }

        val callContext = CallContext(client.api)
        val loaded = load(callContext)
        // Refs collected while parsing are resolved before the list is exposed, so entries do not
        // point at unresolved data.
        client.arena.resolveRefsOrFetch(callContext.refs.toList(), false)
        updateVmState(loaded)

        return loaded
    }

    private fun updateVmState(loaded: List<RecentLocation>) {
        recentLocationsStorage = loaded
        recentLocationsSet = loaded.map { it.key }.toSet()
    }

    /**
     * A missing or non-array stored value yields an empty list.
     */
    private suspend fun load(callContext: CallContext): List<RecentLocation> {
        return client.persistence
            .getJson(RECENT_LOCATIONS)
            ?.asArray()?.elements()
            ?.map { it.parse_RecentLocation(callContext) }
            ?: listOf()
    }

    private suspend fun put(items: List<RecentLocation>) {
        // Tree nodes are built by hand so the whole list is stored as one JSON array under a
        // single key.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        val builder = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)
        items.forEach {
            val objNode = builder.factory.objectNode()
            it.jsonify_RecentLocation(JsonBuilderContext(objNode, builder.factory, builder.mapper), client.api.registry)
            builder.__node.add(objNode)
        }
        client.persistence.putJson(RECENT_LOCATIONS, JsonArrayWrapper(rootNode))
    }
}
