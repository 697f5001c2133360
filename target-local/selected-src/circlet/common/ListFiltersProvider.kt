package circlet.common

import circlet.platform.client.KCircletClient

import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asString
import runtime.json.get
import runtime.json.map
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.routing.AsyncRouter

interface ListFiltersProvider<TFilters : ListFilters, TKey : ListFiltersPersistenceKey> {

    val persistence: Persistence
    val client: KCircletClient

    suspend fun fromQueryParametersOrPersistence(
        router: AsyncRouter.Builder,
        persistenceKey: TKey,
        filters: TFilters
    ): TFilters {
        // Query parameters are ignored entirely when "restore-filters" is present, even if other
        // filter parameters are also in the URL.
        return if (shouldUsePersistence(router)) {
            val persistenceKeyString = persistenceKey.toString()
            // A missing or non-object stored value returns the given filters unchanged instead of
            // building empty ones.
            val restoredFiltersJson = persistence.getJson(persistenceKeyString)?.asObject() ?: return filters
            createFilters(client, persistenceKey) { key ->
                restoredFiltersJson[key]?.asArray()?.map { it.asString() }.orEmpty()
            }
        } else {
            createFilters(client, persistenceKey) { key ->
                router.getParameterValues(key)
            }
        }
    }

    fun shouldUsePersistence(router: AsyncRouter.Builder): Boolean {
        return router.hasParameter("restore-filters")
    }

    suspend fun persist(persistenceKey: TKey, filters: TFilters) {
        // Each filter parameter is stored as a JSON array of its values
        persistence.putJson(persistenceKey.toString(), jsonObjectNode {
            filters.toParameters().parameters.forEach { (key, values) ->
                key.putArray {
                    values.forEach { value -> push(value) }
                }
            }
        })
    }

    /**
     * Receives a lookup from a parameter key to its values, so one implementation serves both the
     * URL and the persisted source.
     */
    suspend fun createFilters(
        client: KCircletClient,
        persistenceKey: TKey,
        getParameterValues: suspend (String) -> List<String>
    ): TFilters
}
