package circlet.permissions

import circlet.client.api.GlobalRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.jsonTreeParser

/**
 * Refreshes the in-memory rights, writes them to storage and then marks them ready; the state
 * counter is bumped last so observers see all three already done.
 */
suspend fun PermissionsVmImpl.updateUserRights(globalRights: FluxSourceItem<GlobalRights, GlobalRights>) {
    // Duplicate rights collapse to one entry here, so the stored array holds each right once.
    val rightsSet: Set<String> = globalRights.value.rights.toSet()

    userRights.value = rightsSet

    // Persist the rights as a JSON array of strings
    val factory = JsonNodeFactory(false)
    val rootNode = factory.arrayNode()
    JsonArrayBuilderContext(rootNode, factory, jsonTreeParser).apply {
        rightsSet.forEach { push(it) }
    }
    storage.putJson("userRights", JsonArrayWrapper(rootNode))
    userRightsReady.value = true

    state.value++
}
