// Stand-in for the team server's organization administration (OrganizationService, AuthenticationSessions): the
// organization as a record in the server's store, its domains and the signed-in user's sessions in memory, and its
// external link patterns (ExternalLinkPatternsService: a word's prefix and the link that stands for the word, "$0" being
// the word; records of "external-link-patterns", followed live by getAllPatterns); register it on a TeamServer with
// OrganizationStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList

class OrganizationStub(private val server: TeamServer, name: String = "Acme") {
    private val json = server.json
    private val sessions = CopyOnWriteArrayList(listOf("session-1", "session-2"))
    // the fluxes of getAllPatterns
    private val patternFluxes = CopyOnWriteArrayList<String>()

    init {
        server.store.put(json.objectNode().put("className", "OrganizationRecord").put("id", ORG_ID).put("arenaId", ORG).put("name", name).put("slogan", "")
            .put("orgSlug", name.lowercase()).also { it.set<JsonNode>("domains", json.arrayNode().add(name.lowercase())) })
    }

    fun register(): OrganizationStub {
        val s = server.services
        s["OrganizationService/getOrganization"] = { _ -> json.textNode("$ORG/$ORG_ID") }
        s["OrganizationService/updateOrganization"] = { call ->
            val update = call.payload["orgData"]
            val org = server.store.get(ORG, ORG_ID)!!
            update["name"]?.let { if (it.asText().isBlank()) throw CallFailure("The organization needs a name") }
            listOf("name", "slogan", "logoId", "timezone", "allowDomainsEmails", "domains").forEach { key -> update[key]?.let { org.set<JsonNode>(key, it) } }
            server.store.put(org)
            json.objectNode()
        }
        s["OrganizationService/getOrganizationDomains"] = { _ ->
            val org = server.store.get(ORG, ORG_ID)!!
            json.arrayNode().addAll(org["domains"].map { json.objectNode().put("domain", it.asText()).put("orgUrl", "https://${it.asText()}.example") })
        }
        s["AuthenticationSessions/authenticationSessions"] = { _ ->
            json.arrayNode().addAll(sessions.mapIndexed { i, id -> json.objectNode().put("id", id).put("current", i == 0) as ObjectNode })
        }
        s["AuthenticationSessions/signOut"] = { _ ->
            // ends the session the call comes from: the current one
            if (sessions.isEmpty()) throw CallFailure("No session to sign out of")
            sessions.removeAt(0)
            json.objectNode()
        }
        s["AuthenticationSessions/removeAuthenticationSession"] = { call ->
            if (!sessions.remove(call.payload["sessionId"].asText())) throw CallFailure("Session ${call.payload["sessionId"].asText()} not found")
            json.objectNode()
        }
        s["ExternalLinkPatternsService/addPattern"] = { call ->
            val pattern = call.payload["pattern"].asText()
            if (pattern.isBlank()) throw CallFailure("A pattern needs a prefix")
            server.store.put(json.objectNode().put("className", "ExternalLinkPattern").put("id", pattern).put("arenaId", LINK_PATTERNS)
                .put("archived", false).put("pattern", pattern).put("linkReplacement", call.payload["linkReplacement"].asText()))
            json.objectNode()
        }
        s["ExternalLinkPatternsService/deletePattern"] = { call -> server.store.delete(LINK_PATTERNS, call.payload["pattern"].asText()); json.objectNode() }
        s["ExternalLinkPatternsService/getPatterns"] = { _ -> json.arrayNode().addAll(linkPatterns()) }
        s["flux/ExternalLinkPatternsService/getAllPatterns"] = { call -> call.fluxId?.let(patternFluxes::add); entityPatterns() }
        server.store.onChange { arenaId -> if (arenaId == LINK_PATTERNS) patternFluxes.forEach { server.push(it, entityPatterns()) } }
        return this
    }

    private fun linkPatterns(): List<ObjectNode> = server.store.arena(LINK_PATTERNS) { a -> a.records.values.map { it.deepCopy() } }

    private fun entityPatterns() = json.arrayNode().addAll(linkPatterns().map {
        json.objectNode().put("prefix", it["pattern"].asText()).put("linkReplacement", it["linkReplacement"].asText())
    })

    companion object {
        const val LINK_PATTERNS = "external-link-patterns"
        const val ORG = "org"
        const val ORG_ID = "org"
    }
}
