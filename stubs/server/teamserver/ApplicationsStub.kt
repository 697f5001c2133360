// Stand-in for the team server's applications (Applications: createApp, getAppById, getAppsPaged), their webhooks (WebhooksService), the
// calling application's parameters (ApplicationParameters) and the applications' UI extensions (ApplicationUiExtensionsUpdates:
// currentUiExtensions): applications (also added with addApp) and their webhooks kept as records in the server's store,
// parameters and UI extensions (added with uiExtension) in memory; register it with ApplicationsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ApplicationsStub(private val server: TeamServer) {
    private val json = server.json
    private var lastId = 0L
    private val appParameters = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val uiExtensions = java.util.concurrent.CopyOnWriteArrayList<ObjectNode>()

    @Synchronized
    private fun nextId(): String = (++lastId).toString()

    /**
     * Registers an application as its owner would in the administration UI; returns the ref selector of its record.
     */
    fun addApp(name: String, endpointUri: String? = null): String {
        if (name.isBlank()) throw CallFailure("An application needs a name")
        if (apps().any { it["name"].asText() == name && !it["archived"].asBoolean() }) throw CallFailure("Application $name already exists")
        val id = "app-" + nextId()
        val app = json.objectNode().put("className", "ES_App").put("id", id).put("arenaId", APPS).put("clientId", "client-$id")
            .put("name", name).put("archived", false).put("endpointURI", endpointUri)
        server.store.put(app)
        return selector(app)
    }

    /**
     * Adds the UI extension [className] ("ApplicationHomepageUiExtensionInternal", "ChatBotUiExtensionInternal" ...) of the
     * application [app] (its selector), enabled in the whole organization, as the application would declare it.
     */
    fun uiExtension(app: String, className: String): ObjectNode = json.objectNode().put("className", className).put("app", app).also {
        it.putArray("contexts").addObject().put("className", "GlobalPermissionContext")
        it.putArray("disabledContexts")
        uiExtensions += it
    }

    fun removeUiExtension(extension: ObjectNode) { uiExtensions.remove(extension) }

    fun register() {
        val s = server.services
        s["Applications/createApp"] = { call -> json.textNode(addApp(call.payload["name"].asText(), call.payload["endpointUri"]?.asText())) }
        s["Applications/getAppsPaged"] = { call ->
            val name = call.payload["name"]?.takeUnless { it.isNull }?.asText().orEmpty()
            val withArchived = call.payload["withArchived"]?.asBoolean() ?: false
            batch(call.payload["batchInfo"], apps().filter { it["name"].asText().contains(name, ignoreCase = true) && (withArchived || !it["archived"].asBoolean()) }
                .sortedBy { it["name"].asText() }.map { json.textNode(selector(it)) })
        }
        s["ApplicationUiExtensionsUpdates/currentUiExtensions"] = { _ -> json.arrayNode().addAll(uiExtensions) }
        s["Applications/getAppById"] = { call -> json.textNode(selector(app(call.payload["application"]))) }
        s["ApplicationParameters/setAppParameter"] = { call -> appParameters[call.payload["key"].asText()] = call.payload["value"].asText(); json.objectNode() }
        s["ApplicationParameters/getAppParameter"] = { call ->
            json.textNode(appParameters[call.payload["key"].asText()] ?: throw CallFailure("No parameter ${call.payload["key"].asText()}"))
        }
        s["ApplicationParameters/getAllAppParameters"] = { _ ->
            json.arrayNode().addAll(appParameters.entries.sortedBy { it.key }.map { json.objectNode().put("key", it.key).put("value", it.value) })
        }
        s["ApplicationParameters/removeAppParameter"] = { call -> appParameters.remove(call.payload["key"].asText()); json.objectNode() }
        s["WebhooksService/createWebhook"] = { call ->
            val app = app(call.payload["application"])
            val name = call.payload["name"].asText()
            if (webhooks(app).any { it["name"].asText() == name }) throw CallFailure("Webhook $name already exists")
            val endpoint = call.payload["endpoint"]?.takeUnless { it.isNull }
            val auth = call.payload["endpointAuth"]?.takeUnless { it.isNull }
            val webhook = json.objectNode().put("className", "WebhookRecord").put("id", "webhook-" + nextId()).put("arenaId", WEBHOOKS)
                .put("archived", false).put("app", selector(app)).put("name", name)
                .put("description", call.payload["description"]?.takeUnless { it.isNull }?.asText())
                .put("useAppEndpoint", endpoint == null).put("useAppEndpointAuth", auth == null)
                .put("enabled", call.payload["enabled"]?.asBoolean() ?: true).put("doRetries", call.payload["doRetries"]?.asBoolean() ?: true)
                .put("payloadFields", call.payload["payloadFields"]?.takeUnless { it.isNull }?.asText())
                .put("payloadTemplate", call.payload["payloadTemplate"]?.takeUnless { it.isNull }?.asText())
            webhook.set<ObjectNode>("subscriptions", json.arrayNode())
            webhook.set<ObjectNode>("endpoint", json.objectNode().put("url", endpoint?.get("url")?.asText() ?: app["endpointURI"]?.asText() ?: "")
                .put("sslVerification", endpoint?.get("sslVerification")?.asBoolean() ?: true))
            webhook.set<ObjectNode>("endpointAuth", json.objectNode().put("sslKeystore", auth?.get("sslKeystore")?.takeUnless { it.isNull }?.asText()))
            webhook.set<ArrayNode>("acceptedHttpResponseCodes", call.payload["acceptedHttpResponseCodes"]?.deepCopy() ?: json.arrayNode())
            server.store.put(webhook)
            json.textNode(selector(webhook))
        }
        s["WebhooksService/getWebhooks"] = { call ->
            val app = app(call.payload["application"])
            val query = call.payload["query"]?.asText().orEmpty()
            val withArchived = call.payload["withArchived"]?.asBoolean() ?: false
            val found = webhooks(app).filter { it["name"].asText().contains(query, ignoreCase = true) && (withArchived || !it["archived"].asBoolean()) }
            batch(call.payload["batchInfo"], found.map { json.objectNode().set<ObjectNode>("webhook", it) })
        }
        s["WebhooksService/archive"] = { call ->
            val app = app(call.payload["application"])
            val id = call.payload["webhookId"].asText()
            val webhook = webhooks(app).firstOrNull { it["id"].asText() == id } ?: throw CallFailure("No webhook $id")
            server.store.put(webhook.put("archived", true))
            json.objectNode()
        }
    }

    private fun apps(): List<ObjectNode> = server.store.arena(APPS) { a -> a.records.values.map { it.deepCopy() } }

    private fun webhooks(app: ObjectNode): List<ObjectNode> =
        server.store.arena(WEBHOOKS) { a -> a.records.values.filter { it["app"].asText() == selector(app) }.map { it.deepCopy() } }

    // an ApplicationIdentifier: {"className": "Id", "id"} or {"className": "ClientId", "clientId"}
    private fun app(identifier: JsonNode?): ObjectNode {
        val found = when (identifier?.get("className")?.asText()) {
            "Id" -> apps().firstOrNull { it["id"].asText() == identifier["id"].asText() }
            "ClientId" -> apps().firstOrNull { it["clientId"].asText() == identifier["clientId"].asText() }
            else -> null
        }
        return found ?: throw CallFailure("No such application")
    }

    private fun selector(record: JsonNode) = "${record["arenaId"].asText()}/${record["id"].asText()}"

    private fun batch(batchInfo: JsonNode?, items: List<JsonNode>): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val page = items.drop(offset).take(size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", items.size)
            .also { o -> o.set<ArrayNode>("data", json.arrayNode().also { a -> page.forEach { a.add(it) } }) }
    }

    companion object {
        const val APPS = "app"
        const val WEBHOOKS = "webhooks"
    }
}
