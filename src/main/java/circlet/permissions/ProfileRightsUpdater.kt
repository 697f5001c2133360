package circlet.permissions

import circlet.client.api.ProfileRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.jsonTreeParser

suspend fun PermissionsVmImpl.updateProfileRights(profileRightsItem: FluxSourceItem<ProfileRights, ProfileRights>) {
    // If two entries name the same profile, toMap keeps the last one, so earlier rights for that
    // profile are dropped, not merged.
    val rightsMap: Map<String, Set<String>> = profileRightsItem.value.profileToRights.map { teamToRights -> teamToRights.profile to teamToRights.rights.toSet() }.toMap()

    profileRights.value = rightsMap

    // Persist as a JSON array of { "profile": ..., "rights": [...] } objects
    val factory = JsonNodeFactory(false)
    val rootNode = factory.arrayNode()
    // One object per profile; rights were deduplicated above, so each array lists a right once.
    JsonArrayBuilderContext(rootNode, factory, jsonTreeParser).apply {
        rightsMap.forEach { entry ->
            push {
                put("profile", entry.key)
                "rights".putArray {
                    entry.value.forEach { push(it) }
                }
            }
        }
    }
    storage.putJson("profileRights", JsonArrayWrapper(rootNode))
    // Readiness follows the storage write, so a failing putJson leaves the flag and the state
    // counter unchanged.
    profileRightsReady.value = true

    state.value++
}
