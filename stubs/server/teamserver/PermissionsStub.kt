// Stand-in for the team server's rights editing, kept in memory: the rights it knows (catalog), the rights of roles
// (PermissionEditor getRolePermissions/updateRoleRights), the scopes OAuth clients ask for (PermissionEditor/resolveScope,
// written "**" or "<context>:<rightCode> ..." with contexts "global" and "project:id:<id>"/"project:key:<key>"), and the
// rights applications require and hold in contexts, and the applications authorized in a context (ApplicationRights,
// ApplicationContexts); register it on a TeamServer
// with PermissionsStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class PermissionsStub(private val server: TeamServer) {
    private val json = server.json

    private class Right(val code: String, val title: String, val group: String, val dependencies: List<String>)

    private val catalog = LinkedHashMap<String, Right>()
    private val roles = mutableMapOf<String, MutableMap<String, String>>()
    private val fixedRoleRights = mutableMapOf<String, Set<String>>()
    private val required = mutableMapOf<String, MutableMap<String, String>>()
    private val authorized = mutableMapOf<String, MutableMap<String, String>>()

    /** Whether the signed-in member may grant and reject an application's rights (else only request them). */
    @Volatile
    var memberMayAuthorize: Boolean = true

    fun right(code: String, title: String, group: String, vararg dependencies: String): PermissionsStub = also {
        synchronized(this) { catalog[code] = Right(code, title, group, dependencies.toList()) }
    }

    /** A role holding [granted]; the rights in [fixed] cannot be changed on it. */
    fun role(roleId: String, granted: Set<String>, fixed: Set<String> = emptySet()): PermissionsStub = also {
        synchronized(this) {
            roles[roleId] = granted.associateWith { "GRANTED" }.toMutableMap()
            fixedRoleRights[roleId] = fixed
        }
    }

    fun roleRights(roleId: String): Map<String, String> = synchronized(this) { roles[roleId]?.filterValues { it != "NONE" }.orEmpty() }

    /** Sets the statuses of [application]'s rights in [context] ("global", "project:id:..."). */
    fun appRights(application: String, context: String, statuses: Map<String, String>): PermissionsStub = also {
        synchronized(this) { authorized.getOrPut("$application|$context") { mutableMapOf() }.putAll(statuses) }
    }

    fun appRights(application: String, context: String): Map<String, String> =
        synchronized(this) { authorized["$application|$context"]?.filterValues { it != "NONE" }.orEmpty() }

    fun requiredRights(application: String): Map<String, String> = synchronized(this) { required[application]?.filterValues { it != "NONE" }.orEmpty() }

    fun register(): PermissionsStub {
        val s = server.services
        s["PermissionEditor/getRolePermissions"] = { call ->
            val roleId = call.payload["roleId"].asText()
            synchronized(this) {
                val rights = roles[roleId] ?: throw CallFailure("Role $roleId not found")
                rightsJson(rights) { it !in fixedRoleRights[roleId].orEmpty() }
            }
        }
        s["PermissionEditor/updateRoleRights"] = { call ->
            val roleId = call.payload["roleId"].asText()
            synchronized(this) {
                val rights = roles[roleId] ?: throw CallFailure("Role $roleId not found")
                val updates = updates(call.payload["updates"])
                updates.keys.firstOrNull { it in fixedRoleRights[roleId].orEmpty() && updates[it] != rights[it] ?: "NONE" }
                    ?.let { throw CallFailure("Right $it cannot be changed on role $roleId") }
                rights.putAll(updates)
            }
            json.objectNode()
        }
        s["PermissionEditor/resolveScope"] = { call -> resolveScope(call.payload["scope"].asText().trim()) }
        s["ApplicationContexts/resolvePermissionContext"] = { call -> contextJson(contextKey(call.payload["contextIdentifier"])) }
        s["ApplicationContexts/allowedOperations"] = { _ -> allowedOperations() }
        // the applications holding rights in a context, each with its rights there; removing the authorization drops them
        s["ApplicationContexts/getAuthorizedApplicationsFull"] = { call ->
            val context = contextKey(call.payload["contextIdentifier"])
            synchronized(this) {
                json.arrayNode().addAll(authorized.filter { (key, rights) -> key.endsWith("|$context") && rights.values.any { it != "NONE" } }.toSortedMap().map { (key, rights) ->
                    val app = key.substringBefore('|')
                    if (server.store.get(APP_METADATA, app) == null) server.store.put(json.objectNode().put("className", "ES_AppMetadata").put("id", app).put("arenaId", APP_METADATA).put("archived", false))
                    json.objectNode().put("application", "${ApplicationsStub.APPS}/$app").put("applicationMetadata", "$APP_METADATA/$app").also { o ->
                        o.set<JsonNode>("context", contextJson(context))
                        o.set<JsonNode>("rights", json.arrayNode().addAll(rightsJson(rights) { true }.filter { it["status"].asText() != "NONE" }))
                        o.set<JsonNode>("allowedOperations", allowedOperations())
                    }
                })
            }
        }
        s["ApplicationContexts/removeAuthorization"] = { call ->
            synchronized(this) { authorized.remove(authorizedKey(call.payload)) ?: throw CallFailure("The application is not authorized there") }
            json.objectNode()
        }
        s["ApplicationRights/getAuthorizedRights"] = { call ->
            synchronized(this) { rightsJson(authorized[authorizedKey(call.payload)].orEmpty()) { true } }
        }
        s["ApplicationRights/updateAuthorizedRights"] = { call ->
            val updates = updates(call.payload["updates"])
            if (!memberMayAuthorize && updates.values.any { it == "GRANTED" || it == "REJECTED" }) throw CallFailure("Only requesting rights is allowed")
            synchronized(this) { authorized.getOrPut(authorizedKey(call.payload)) { mutableMapOf() }.putAll(updates) }
            json.objectNode()
        }
        s["ApplicationRights/getRequiredRights"] = { call ->
            synchronized(this) { rightsJson(required[appKey(call.payload)].orEmpty()) { true } }
        }
        s["ApplicationRights/updateRequiredRightsInternal"] = { call ->
            val app = appKey(call.payload)
            val updates = updates(call.payload["updates"])
            synchronized(this) {
                required.getOrPut(app) { mutableMapOf() }.putAll(updates)
                // the rights newly required are requested in every context the application is authorized in
                if (call.payload["requestRightsInAuthorizedContexts"]?.asBoolean() == true) {
                    authorized.filterKeys { it.startsWith("$app|") }.values.forEach { rights ->
                        updates.filterValues { it == "REQUESTED" }.keys.forEach { code -> if ((rights[code] ?: "NONE") == "NONE") rights[code] = "REQUESTED" }
                    }
                }
            }
            json.objectNode()
        }
        return this
    }

    private fun allowedOperations() =
        json.arrayNode().add("SetStatusToRequested").also { if (memberMayAuthorize) it.add("SetStatusToRejectedOrApproved").add("SetStatusToNone") }

    private fun updates(node: JsonNode): Map<String, String> = node.associate { u ->
        val code = u["rightCode"].asText()
        if (code !in catalog) throw CallFailure("Unknown right $code")
        code to u["status"].asText()
    }

    private fun rightsJson(statuses: Map<String, String>, editable: (String) -> Boolean) = json.arrayNode().addAll(catalog.values.map { r ->
        json.objectNode().put("rightCode", r.code).put("title", r.title).put("description", "${r.title} (${r.group})").put("group", r.group)
            .put("status", statuses[r.code] ?: "NONE").put("editable", editable(r.code))
            .also { o -> o.putArray("dependencies").also { a -> r.dependencies.forEach { a.add(it) } } }
    })

    private fun appKey(payload: JsonNode): String = payload["application"]["id"]?.asText() ?: throw CallFailure("Unknown application")

    private fun authorizedKey(payload: JsonNode) = "${appKey(payload)}|${contextKey(payload["contextIdentifier"])}"

    // the context as a scope names it
    private fun contextKey(identifier: JsonNode): String = when (identifier["className"].asText()) {
        "GlobalPermissionContextIdentifier" -> "global"
        "ProjectPermissionContextIdentifier" -> identifier["projectIdentifier"].let { p ->
            if (p["className"].asText() == "Key") "project:key:${p["key"].asText()}" else "project:id:${p["id"].asText()}"
        }
        else -> throw CallFailure("Unsupported context ${identifier["className"].asText()}")
    }

    private fun contextJson(key: String): ObjectNode = when {
        key == "global" -> json.objectNode().put("className", "GlobalPermissionContext")
        key.startsWith("project:") -> {
            val (by, value) = key.removePrefix("project:").split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val project = (if (by == "key") server.store.arena(ProjectsStub.PROJECTS) { a -> a.records.values.firstOrNull { it["key"]?.get("key")?.asText() == value } }
                else server.store.get(ProjectsStub.PROJECTS, value)) ?: throw CallFailure("Project $value not found")
            json.objectNode().put("className", "ProjectPermissionContext").put("project", "${ProjectsStub.PROJECTS}/${project["id"].asText()}")
        }
        else -> throw CallFailure("Unknown context $key")
    }

    private fun resolveScope(scope: String): ObjectNode = when (scope) {
        "**" -> json.objectNode().put("className", "All")
        "" -> json.objectNode().put("className", "None")
        else -> {
            val grants = scope.split(' ').filter { it.isNotBlank() }.map { it.substringBeforeLast(':') to it.substringAfterLast(':') }
            val result = json.objectNode().put("className", "Scope")
            val contexts = result.putArray("contexts")
            synchronized(this) {
                grants.groupBy({ it.first }, { it.second }).forEach { (context, codes) ->
                    val item = contexts.addObject()
                    item.set<JsonNode>("context", contextJson(context))
                    item.putArray("rights").addAll(codes.map { code ->
                        val r = catalog[code] ?: throw CallFailure("Unknown right $code")
                        json.objectNode().put("rightCode", r.code).put("title", r.title).put("description", "${r.title} (${r.group})")
                    })
                }
            }
            result
        }
    }

    companion object {
        const val APP_METADATA = "app-metadata"
    }
}
