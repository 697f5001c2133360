/*
 * Caches the list of app UI extensions as a JSON array string under the storage key
 * "appUiExtensions" in the client's persistence. saveToStorage builds one object node per
 * extension, appends each to an array node and stores the serialized array. readFromStorage parses
 * that array back into extensions. If parsing fails, it deletes the key and returns null, so null
 * means either nothing was stored or the stored value could not be read.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.impl.jsonify_AppUiExtensionInternal
import circlet.client.api.impl.parse_AppUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.client.KCircletClient
import circlet.platform.client.persistence
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asArray
import runtime.json.jsonTreeParser
import runtime.json.map
import libraries.klogging.KLoggers
import runtime.persistence.PersistenceKey

private val log = KLoggers.logger("AppUiExtensionPersistence")

internal val AppUiExtensionPersistenceKey = PersistenceKey.ViewModel("AppUiExtensionPersistence")

class AppUiExtensionPersistence(private val client: KCircletClient) {
    private val storage = client.persistence("AppUiExtensionPersistence", AppUiExtensionPersistenceKey)
    private val context = CallContext(client.api)

    suspend fun readFromStorage(): List<AppUiExtensionInternal>? {
        val json = storage.getJson("appUiExtensions")
        // A missing value returns null, the same as a failed parse, so callers cannot tell the two
        // cases apart.
        json ?: return null
        return try {
            val jsonArray = json.asArray()
            jsonArray.map { it.parse_AppUiExtensionInternal(context) }
        } catch (ex: Exception) {
            log.info("Could not deserialize list of app ui extensions from local storage. Clearing the storage key \"appUiExtensions\".")
            // Removing the unreadable value means the next read returns null at once instead of
            // failing and logging again.
            storage.delete("appUiExtensions")
            null
        }
    }

    suspend fun saveToStorage(uiExtensions: List<AppUiExtensionInternal>) {
        storage.put("appUiExtensions", toJson(uiExtensions))
    }

    private fun toJson(uiExtensions: List<AppUiExtensionInternal>): String {
        val mapper = jsonTreeParser
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        val jsonContext = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)
        // Each extension is jsonified into its own object node and pushed onto rootNode, so the
        // array keeps the list's order. An empty list is stored as an empty JSON array.
        uiExtensions.forEach { uiExtension ->
            val factory = JsonNodeFactory(false)
            val objectNode = factory.objectNode()
            val context = JsonBuilderContext(objectNode, factory, jsonTreeParser)
            uiExtension.jsonify_AppUiExtensionInternal(context, client.api.registry)
            jsonContext.push(JsonObjectWrapper(objectNode))
        }
        // The whole array tree is written as one string, which is the form readFromStorage later
        // gets back through getJson.
        return mapper.writeValueAsString(rootNode)
    }

}
