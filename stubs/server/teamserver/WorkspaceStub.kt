// Stand-in for the team server's calls of the workspace view models that no other stand-in serves: which users are online
// (UserPresenceService), the users' custom statuses (UserStatusService), the feature flags enabled for the signed-in user
// (FeatureFlags), the signed-in user's rights globally, in teams and on profiles (PermissionChecker, pushed on change), the server's version and granted API flags (Settings/getMobileAppSettings), the organization's right codes (Settings/getOrgSettings) and the removal of a project from a member's navigation bar (Settings/removeNavBarProject, on the
// ProfileNavBarProjects records of the store); register it on a TeamServer with WorkspaceStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap

class WorkspaceStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val online: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val customStatuses = ConcurrentHashMap<String, String>()
    private val myFeatureFlags: MutableSet<String> = ConcurrentHashMap.newKeySet()
    // a member views the teams from the start
    private val globalRights: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().also { it.add("Global.ViewTeams") }
    private val teamRights = ConcurrentHashMap<String, Set<String>>()
    private val profileRights = ConcurrentHashMap<String, Set<String>>()
    private val globalRightsFluxes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val grantedApiFlags = ConcurrentHashMap<String, Set<Int>>()

    /** The right codes the organization knows, as Settings/getOrgSettings reports them (null: the server gives no list). */
    @Volatile
    var availableRights: List<String>? = null

    /** The server's version and whether it runs on premises, as Settings/getMobileAppSettings reports them. */
    var serverVersion: String = "stand-in"
    var onPrem: Boolean = false

    /**
     * Grants the API flags [ids] of the flag group [group] (an upgrade of the server would).
     */
    fun grantApiFlags(group: String, ids: Set<Int>) { grantedApiFlags[group] = ids }

    /**
     * Grants the signed-in user the right [code] everywhere; the clients following their rights are told.
     */
    fun grantGlobalRight(code: String) {
        globalRights.add(code)
        globalRightsFluxes.forEach { server.push(it, globalRightsJson()) }
    }

    /**
     * Grants the signed-in user [codes] in the team [teamId] (or on the profile [profileId]).
     */
    fun grantTeamRights(teamId: String, codes: Set<String>) { teamRights[teamId] = codes }

    fun grantProfileRights(profileId: String, codes: Set<String>) { profileRights[profileId] = codes }

    private fun globalRightsJson(): JsonNode = json.objectNode().also { it.set<JsonNode>("rights", json.arrayNode().also { a -> globalRights.sorted().forEach { a.add(it) } }) }

    private fun rightsJson(field: String, key: String, rights: Map<String, Set<String>>): JsonNode = json.objectNode().also { o ->
        o.set<JsonNode>(field, json.arrayNode().addAll(rights.toSortedMap().map { (id, codes) ->
            json.objectNode().put(key, id).also { it.set<JsonNode>("rights", json.arrayNode().also { a -> codes.sorted().forEach { a.add(it) } }) }
        }))
    }

    /**
     * Turns the feature flag [name] on or off for the signed-in user, as an administrator would.
     */
    fun setFeatureFlag(name: String, enabled: Boolean) {
        if (enabled) myFeatureFlags.add(name) else myFeatureFlags.remove(name)
    }

    /**
     * Sets ([name]) or clears (null) the custom status of the user with id [userId], as their own client would.
     */
    fun setCustomStatus(userId: String, name: String?) {
        if (name == null) customStatuses.remove(userId) else customStatuses[userId] = name
    }

    /**
     * Marks the user with id [userId] online or offline, as their clients' activity would.
     */
    fun setOnline(userId: String, isOnline: Boolean) {
        if (isOnline) online.add(userId) else online.remove(userId)
    }

    /**
     * Pins [projectIds] (records of the project arena) to the navigation bar of the profile [profileId].
     */
    fun pinProjects(profileId: String, projectIds: List<String>) {
        val record = json.objectNode().put("className", "ProfileNavBarProjects").put("id", profileId)
            .put("arenaId", "$NAV_BAR_PROJECTS:$profileId").put("archived", false)
        record.set<ArrayNode>("projects", json.arrayNode().also { a -> projectIds.forEach { a.add("${ProjectsStub.PROJECTS}/$it") } })
        server.store.put(record)
    }

    fun register(): WorkspaceStub {
        val s = server.services
        s["UserPresenceService/onlineStatuses"] = { _ -> json.arrayNode().also { a -> online.sorted().forEach { a.add(it) } } }
        // the presence flux: changes reach a client when it loads the online users again
        s["flux/UserPresenceService/subscribeForUpdates"] = { _ -> json.objectNode() }
        s["UserStatusService/statuses"] = { _ ->
            json.arrayNode().addAll(customStatuses.toSortedMap().map { (userId, name) ->
                json.objectNode().put("userId", userId).putNull("system").also { badge ->
                    badge.set<JsonNode>("custom", json.objectNode().put("name", name).put("description", name).put("customName", name)
                        .putNull("formattedDuration").putNull("icon").put("available", true).putNull("duration"))
                }
            })
        }
        // the status flux: changes reach a client when it loads the statuses again
        s["flux/UserStatusService/subscribeForUpdates"] = { _ -> json.objectNode() }
        s["UserStatusService/alterCustomStatusName"] = { call ->
            setCustomStatus(profiles.me["id"].asText(), call.payload["name"]?.takeUnless { it.isNull }?.asText())
            json.objectNode()
        }
        s["UserStatusService/clearCustomStatus"] = { _ -> setCustomStatus(profiles.me["id"].asText(), null); json.objectNode() }
        s["FeatureFlags/hasFeatureFlagsSupport"] = { _ -> json.booleanNode(true) }
        s["FeatureFlags/myEnabledFeatureFlagNames"] = { _ -> json.arrayNode().also { a -> myFeatureFlags.sorted().forEach { a.add(it) } } }
        s["FeatureFlags/updateMyFeatureFlag"] = { call ->
            setFeatureFlag(call.payload["flagName"].asText(), call.payload["enabled"].asBoolean())
            json.objectNode()
        }
        s["flux/PermissionChecker/ownGlobalPermissionsFlux"] = { call -> call.fluxId?.let { globalRightsFluxes.add(it) }; globalRightsJson() }
        s["flux/PermissionChecker/ownTeamPermissionsFlux"] = { _ -> rightsJson("teamToRights", "team", teamRights) }
        s["flux/PermissionChecker/ownProfilePermissionsFlux"] = { _ -> rightsJson("profileToRights", "profile", profileRights) }
        s["Settings/getMobileAppSettings"] = { _ ->
            json.objectNode().put("serverVersion", serverVersion).put("onPrem", onPrem).also { o ->
                o.putObject("flags").putObject("flags").also { f -> grantedApiFlags.toSortedMap().forEach { (group, ids) -> f.set<JsonNode>(group, json.arrayNode().also { a -> ids.sorted().forEach { a.add(it) } }) } }
            }
        }
        s["Settings/getOrgSettings"] = { _ ->
            json.objectNode().also { o -> availableRights?.let { rights -> o.set<JsonNode>("availableRightsCodes", json.arrayNode().also { a -> rights.forEach { a.add(it) } }) } }
        }
        s["Settings/removeNavBarProject"] = { call ->
            val profileId = profileId(call.payload["profile"])
            val record = server.store.get("$NAV_BAR_PROJECTS:$profileId", profileId) ?: throw CallFailure("No projects pinned")
            val project = call.payload["project"]
            if (project["className"].asText() != "Id") throw CallFailure("Project $project not found")
            val kept = record["projects"].filter { it.asText() != "${ProjectsStub.PROJECTS}/${project["id"].asText()}" }
            if (kept.size == record["projects"].size()) throw CallFailure("Project ${project["id"].asText()} is not pinned")
            record.set<ArrayNode>("projects", json.arrayNode().addAll(kept))
            server.store.put(record)
            json.objectNode()
        }
        return this
    }

    private fun profileId(identifier: JsonNode): String = when (identifier["className"].asText()) {
        "Me" -> profiles.me["id"].asText()
        "Id" -> identifier["id"].asText()
        else -> throw CallFailure("Profile $identifier not found")
    }

    companion object {
        const val NAV_BAR_PROJECTS = "nav-bar-projects"
    }
}
