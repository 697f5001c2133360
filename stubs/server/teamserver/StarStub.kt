// Stand-in for the team server's stars (Star): the signed-in user's stars as StarRecord records in the server's store,
// one arena per kind ("star:<Kind>", a star being the record of its target id; an unstarred one is archived), and the
// starred ids of each kind; register it on a TeamServer with StarStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode

class StarStub(private val server: TeamServer) {
    private val json = server.json

    fun register(): StarStub {
        // a target never starred has its star record, unstarred, as the star button reads it first
        server.store.makers["star"] = { arenaId, id -> record(id, arenaId.substringAfter(':'), false) }
        val s = server.services
        s["Star/addStar"] = { call -> star(call.payload["tid"].asText(), call.payload["kind"].asText(), true); json.objectNode() }
        s["Star/addUnstar"] = { call -> star(call.payload["tid"].asText(), call.payload["kind"].asText(), false); json.objectNode() }
        s["Star/starredTopics"] = { _ -> ids("Topic") }
        s["Star/starredRepositories"] = { _ -> ids("CodeRepository") }
        s["Star/starredJobs"] = { _ -> ids("AutomationJob") }
        s["Star/starredHostingSites"] = { _ -> ids("HostingSite") }
        s["Star/starredDeployTargets"] = { _ -> ids("DeployTarget") }
        s["Star/starredTeams"] = { _ -> json.arrayNode().addAll(ids("Team").map { json.textNode("${TeamDirectoryStub.TEAMS}/${it.asText()}") }) }
        s["Star/starredProjects"] = { _ -> json.arrayNode().addAll(ids("Project").map { json.textNode("${ProjectsStub.PROJECTS}/${it.asText()}") }) }
        return this
    }

    /**
     * Stars (or unstars) [targetId] of [kind] for the signed-in user, as their client would.
     */
    fun star(targetId: String, kind: String, starred: Boolean) {
        server.store.put(record(targetId, kind, starred))
    }

    private fun record(targetId: String, kind: String, starred: Boolean) = json.objectNode().put("className", "StarRecord").put("id", targetId)
        .put("kind", kind).put("archived", !starred).put("targetId", targetId).put("arenaId", arenaId(kind))

    private fun ids(kind: String): JsonNode = json.arrayNode().also { a ->
        server.store.arena(arenaId(kind)) { arena -> arena.records.values.filter { !it["archived"].asBoolean() }.map { it["targetId"].asText() }.sorted() }.forEach { a.add(it) }
    }

    companion object {
        fun arenaId(kind: String) = "star:$kind"
    }
}
