// Stand-in for the team server's calls of the workspace view models that no other stand-in serves: which users are online
// (UserPresenceService), the users' custom statuses (UserStatusService) and the removal of a project from a member's navigation bar (Settings/removeNavBarProject, on the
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
