// Stand-in for the team server's personal credentials and sign-in rules (PersonalPermanentTokens, ApplicationPasswords,
// TwoFactorAuthenticationRequirements): each profile's tokens and application passwords in memory, the secret handed out
// once at creation; the roles' two-factor requirements in memory. Register it with AuthStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class AuthStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val requirements = ConcurrentHashMap<String, JsonNode>()
    private val ids = AtomicInteger()
    private val random = SecureRandom()

    fun register(): AuthStub {
        credentials("PersonalPermanentTokens", "PermanentToken", "permanentTokens", "tokenId")
        credentials("ApplicationPasswords", "ApplicationPassword", "applicationPasswords", "passwordId")
        val s = server.services
        s["TwoFactorAuthenticationRequirements/set2FARequirementForRole"] = { call ->
            requirements[call.payload["roleId"].asText()] = call.payload["required"] ?: json.nullNode()
            json.objectNode()
        }
        s["TwoFactorAuthenticationRequirements/get2FARequirementForRole"] = { call ->
            val roleId = call.payload["roleId"].asText()
            json.objectNode().put("roleId", roleId).set<ObjectNode>("required", requirements[roleId] ?: json.nullNode())
        }
        return this
    }

    // the credentials of one kind: "<service>/create<kind>", "<service>/<list>", "update<kind>", "delete<kind>", by "<idKey>"
    private fun credentials(service: String, kind: String, list: String, idKey: String) {
        val s = server.services
        val tokens = ConcurrentHashMap<String, MutableList<ObjectNode>>()
        fun tokensOf(identifier: JsonNode) = tokensIn(tokens, identifier)
        fun tokenOf(payload: JsonNode) = tokenIn(tokens, payload, idKey)
        s["$service/create$kind"] = { call ->
            val owned = tokensOf(call.payload["profile"])
            val name = call.payload["name"].asText()
            if (name.isBlank()) throw CallFailure("$kind needs a name")
            synchronized(owned) {
                if (owned.any { it["name"].asText() == name }) throw CallFailure("$kind $name already exists")
                val token = json.objectNode().put("id", "${kind.lowercase()}-${ids.incrementAndGet()}").put("name", name).put("scope", call.payload["scope"].asText())
                call.payload["expires"]?.let { token.set<JsonNode>("expires", it) }
                owned.add(token)
                val secret = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(random::nextBytes))
                json.objectNode().set<ObjectNode>("first", token.deepCopy()).put("second", secret)
            }
        }
        s["$service/$list"] = { call ->
            val owned = tokensOf(call.payload["profile"])
            val page = synchronized(owned) { owned.map { it.deepCopy() } }
            val offset = call.payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val size = call.payload["batchInfo"]?.get("batchSize")?.asInt() ?: page.size
            val data = page.drop(offset).take(size)
            json.objectNode().put("next", (offset + data.size).toString()).put("totalCount", page.size)
                .also { o -> o.set<ArrayNode>("data", json.arrayNode().addAll(data)) }
        }
        s["$service/update$kind"] = { call ->
            val token = tokenOf(call.payload)
            call.payload["name"]?.let { token.put("name", it.asText()) }
            call.payload["scope"]?.let { token.put("scope", it.asText()) }
            call.payload["expires"]?.get("value")?.let { token.set<JsonNode>("expires", it) }
            json.objectNode()
        }
        s["$service/delete$kind"] = { call ->
            val owned = tokensOf(call.payload["profile"])
            val token = tokenOf(call.payload)
            synchronized(owned) { owned.remove(token) }
            json.objectNode()
        }
    }

    private fun tokensIn(tokens: ConcurrentHashMap<String, MutableList<ObjectNode>>, identifier: JsonNode): MutableList<ObjectNode> {
        val profile = profiles.profile(identifier) ?: throw CallFailure("Profile not found")
        return tokens.computeIfAbsent(profile["id"].asText()) { mutableListOf() }
    }

    private fun tokenIn(tokens: ConcurrentHashMap<String, MutableList<ObjectNode>>, payload: JsonNode, idKey: String): ObjectNode {
        val owned = tokensIn(tokens, payload["profile"])
        val id = payload[idKey].asText()
        return synchronized(owned) { owned.firstOrNull { it["id"].asText() == id } } ?: throw CallFailure("$id not found")
    }
}
