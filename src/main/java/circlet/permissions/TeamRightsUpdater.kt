package circlet.permissions

import circlet.client.api.TeamRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.jsonTreeParser

suspend fun PermissionsVmImpl.updateTeamRights(teamRightsItem: FluxSourceItem<TeamRights, TeamRights>) {
    // If two entries name the same team, toMap keeps the last one and its rights replace the
    // earlier ones rather than merging.
    val rightsMap: Map<String, Set<String>> = teamRightsItem.value.teamToRights.map { teamToRights -> teamToRights.team to teamToRights.rights.toSet() }.toMap()

    teamRights.value = rightsMap

    // Persist as a JSON array of { "team": ..., "rights": [...] } objects
    val factory = JsonNodeFactory(false)
    val rootNode = factory.arrayNode()
    // Each map entry becomes one object holding a team key and its rights array; an empty map
    // stores an empty array.
    JsonArrayBuilderContext(rootNode, factory, jsonTreeParser).apply {
        rightsMap.forEach { entry ->
            push {
                put("team", entry.key)
                "rights".putArray {
                    entry.value.forEach { push(it) }
                }
            }
        }
    }
    storage.putJson("teamRights", JsonArrayWrapper(rootNode))
    // Set only after putJson returns, so a failed write leaves team rights not ready.
    teamRightsReady.value = true

    state.value++
}
