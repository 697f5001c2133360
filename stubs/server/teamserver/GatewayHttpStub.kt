// Stand-in for the team server's HTTP API as the gateway uses it: the OAuth token endpoint (one-time authorisation
// codes, access and refresh tokens), projects, and the dev environments of DevEnvironmentsStub (read, start, and their
// connection info, which names the relay of RelayStub). Codes are what the server's web page would put in a deep link;
// its "open in IDE" (`/open-in-ide?workspaceId=ID`) answers a dev environment's deep link, with a new code, its "Stop" hibernates one.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.QueryStringDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class GatewayHttpStub(
    private val server: TeamServer,
    private val devEnvironments: DevEnvironmentsStub,
    private val relay: RelayStub,
    /** How long an access token is good for. */
    var tokenSeconds: Long = 3600
) {
    private val json = server.json
    private val codes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** access token -> expiry (epoch millis) */
    private val accessTokens = ConcurrentHashMap<String, Long>()
    private val refreshTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** project id -> (key, name) */
    private val projects = ConcurrentHashMap<String, Pair<String, String>>()

    fun register(): GatewayHttpStub {
        server.http["/oauth/token"] = ::token
        server.http["/api/http/"] = ::api
        server.http["/open-in-ide"] = ::openInIde
        server.http["/stop-dev-environment"] = ::stop
        return this
    }

    fun addProject(id: String, key: String, name: String) {
        projects[id] = key to name
    }

    /** A one-time authorisation code, as the web page hands out with an "open in IDE" link. */
    fun issueCode(): String = UUID.randomUUID().toString().also { codes += it }

    private fun token(request: FullHttpRequest): HttpAnswer {
        if (request.method() != HttpMethod.POST) return HttpAnswer(405)
        val form = QueryStringDecoder(request.content().toString(Charsets.UTF_8), false).parameters().mapValues { it.value.first() }
        when (form["grant_type"]) {
            "authorization_code" -> if (!codes.remove(form["code"])) return oauthError(400, "invalid_grant", "The authorisation code is not valid")
            "refresh_token" -> if (form["refresh_token"] !in refreshTokens) return oauthError(400, "invalid_grant", "The refresh token is not valid")
            else -> return oauthError(400, "unsupported_grant_type", "Grant type ${form["grant_type"]} is not supported")
        }
        val access = UUID.randomUUID().toString()
        accessTokens[access] = System.currentTimeMillis() + tokenSeconds * 1000
        val refresh = form["refresh_token"] ?: UUID.randomUUID().toString().also { refreshTokens += it }
        return ok(json.objectNode().put("access_token", access).put("refresh_token", refresh).put("expires_in", tokenSeconds).put("token_type", "Bearer"))
    }

    private fun api(request: FullHttpRequest): HttpAnswer {
        val bearer = request.headers().get("Authorization")?.removePrefix("Bearer ")
        val expiry = bearer?.let { accessTokens[it] }
        if (expiry == null || expiry < System.currentTimeMillis()) return oauthError(401, "invalid_token", "The access token is not valid or has expired")
        val path = QueryStringDecoder(request.uri()).path().removePrefix("/api/http/").split('/')
        val id = path.getOrNull(1)?.removePrefix("id:") ?: return HttpAnswer(404)
        return try {
            when {
                path[0] == "projects" && path.size == 2 -> {
                    val (key, name) = project(id) ?: return notFound("Project $id not found")
                    ok(json.objectNode().put("id", id).put("name", name).set(("key"), json.objectNode().put("key", key)))
                }
                path[0] == "dev-environments" && path.size == 2 -> ok(workspace(devEnvironments.workspace(id)))
                path[0] == "dev-environments" && path.getOrNull(2) == "start" && request.method() == HttpMethod.POST -> start(id)
                path[0] == "dev-environments" && path.getOrNull(2) == "gateway-connection-info" -> connectionInfo(devEnvironments.workspace(id))
                else -> HttpAnswer(404)
            }
        }
        catch (e: CallFailure) {
            notFound(e.message ?: "Not found")
        }
    }

    /** The deep link the web page's "open in IDE" hands the gateway for a dev environment, with a new one-time code. */
    private fun openInIde(request: FullHttpRequest): HttpAnswer {
        val ws = try { requested(request) } catch (e: CallFailure) { return notFound(e.message!!) }
        val projectId = ws["arenaId"].asText().substringAfter(':')
        val (key, name) = project(projectId) ?: return notFound("Project $projectId not found")
        val parameters = mapOf("workspaceId" to ws["id"].asText(), "wsNumber" to ws["number"].asText(), "wsStatus" to ws["state"].asText(),
            "spaceInstance" to server.url, "ideTypeId" to ws["ideType"]["id"].asText(), "ideBuild" to ws["ideVersionDetails"]["build"].asText(),
            "code" to issueCode(), "pKey" to key, "pName" to name)
        return ok(json.textNode("gateway://connect#newui&type=space&" + parameters.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, Charsets.UTF_8) }))
    }

    /** The web page's "Stop" (POST `/stop-dev-environment?workspaceId=ID`): an active dev environment hibernates. */
    private fun stop(request: FullHttpRequest): HttpAnswer {
        if (request.method() != HttpMethod.POST) return HttpAnswer(405)
        val ws = try { requested(request) } catch (e: CallFailure) { return notFound(e.message!!) }
        if (ws["state"].asText() == "Active") devEnvironments.update(ws) { it.put("state", "Hibernated") }
        return ok(json.textNode(ws["state"].asText()))
    }

    // the dev environment a web page's route names (?workspaceId=ID)
    private fun requested(request: FullHttpRequest): ObjectNode =
        devEnvironments.workspace(QueryStringDecoder(request.uri()).parameters()["workspaceId"]?.first() ?: "")

    /** A project's key and name by its id (or key): one added here, or one of the project services' records. */
    private fun project(id: String): Pair<String, String>? = projects[id]
        ?: (server.store.get(ProjectsStub.PROJECTS, id) ?: ProjectsStub.byKey(server, id))?.let { it["key"]["key"].asText() to it["name"].asText() }

    /** A hibernated dev environment becomes active; a running one stays as it is; a failed or deleted one can't start. */
    private fun start(id: String): HttpAnswer {
        val ws = devEnvironments.workspace(id)
        return when (val state = ws["state"].asText()) {
            "Hibernated", "Inactive" -> { devEnvironments.update(ws) { it.put("state", "Active") }; HttpAnswer(200, "{}") }
            "Failed", "FailedToStart", "Deleting", "Deleted" -> oauthError(409, "invalid_state", "Dev environment $id is $state")
            else -> HttpAnswer(200, "{}")
        }
    }

    /** Known once the dev environment is active: the join link, the relay and what to sign in to it with. */
    private fun connectionInfo(ws: JsonNode): HttpAnswer {
        if (ws["state"].asText() != "Active") return HttpAnswer(204)
        val id = ws["id"].asText()
        val authorization = "Bearer relay-" + Integer.toHexString((id + ws["updated"]).hashCode())
        relay.accept(id, authorization)
        val product = ws["ideType"]["toolboxId"].asText()
        return ok(json.objectNode().put("originalLink", "tcp://localhost:${relay.port}#jt=$id&p=$product&fp=${id.hashCode()}")
            .put("relayAuthData", authorization).put("relayLink", relay.link(id)).put("version", ws["ideVersionDetails"]["build"].asText()))
    }

    private fun workspace(ws: JsonNode): JsonNode = json.objectNode().put("id", ws["id"].asText()).put("externalId", ws["externalId"].asText())
        .put("name", ws["name"].asText()).put("number", ws["number"].asInt()).put("projectId", ws["arenaId"].asText().substringAfter(':'))
        .put("state", ws["state"].asText()).also {
            it.set<JsonNode>("vcsData", json.objectNode().put("repoName", ws["vcsData"]["repoName"].asText()).put("branchName", ws["vcsData"]["branchName"].asText()))
            it.set<JsonNode>("ideType", json.objectNode().put("id", ws["ideType"]["id"].asText()).put("toolboxId", ws["ideType"]["toolboxId"].asText()))
        }

    private fun ok(body: JsonNode) = HttpAnswer(200, server.mapper.writeValueAsString(body))

    private fun notFound(description: String) = oauthError(404, "not_found", description)

    private fun oauthError(status: Int, error: String, description: String) =
        HttpAnswer(status, server.mapper.writeValueAsString(mapOf("error" to error, "error_description" to description)))
}
