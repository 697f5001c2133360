// Stand-in for the team server's search set-up that the search view model reads (FullTextSearch/searchAreas,
// FindEverything/optionTagsSections): the areas a search can be narrowed to, as the server's administrator
// defines them (addArea), answered as stored; register it on a TeamServer with SearchStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.node.ObjectNode

class SearchStub(private val server: TeamServer) {
    private val json = server.json
    private val areas = mutableListOf<ObjectNode>()

    fun register() {
        val s = server.services
        s["FullTextSearch/searchAreas"] = { _ -> json.arrayNode().also { array -> synchronized(areas) { areas.forEach { array.add(it) } } } }
        // go-to tag sections are not set up on this server
        s["FindEverything/optionTagsSections"] = { _ -> json.arrayNode() }
    }

    /**
     * An area [key] shown as [displayName]; with [filter] (field to values) it narrows hits by that field, else by
     * entity key; [enabledBy]/[disabledBy] name the feature flags that show or hide it.
     */
    fun addArea(key: String, displayName: String?, filter: Pair<String, List<String>>? = null, enabledBy: String? = null, disabledBy: String? = null) {
        val area = json.objectNode().put("key", key).put("displayName", displayName)
            .put("enabledFeatureName", enabledBy).put("disabledFeatureName", disabledBy)
        filter?.let { (field, values) ->
            area.putObject("filter").put("field", field).set<ObjectNode>("values", json.arrayNode().also { a -> values.forEach { a.add(it) } })
        }
        synchronized(areas) { areas.add(area) }
    }
}
