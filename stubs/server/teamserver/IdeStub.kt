// Stand-in for the team server's IDE connections (IdeService): the IDEs connected through the connect flux, each with the
// state parts it set, kept in memory; the clients following connectedIdes get the new list whenever an IDE connects.
// Register it on a TeamServer with IdeStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class IdeStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()
    private val ides = CopyOnWriteArrayList<ObjectNode>()
    private val followers = CopyOnWriteArrayList<String>()

    /** The state parts each connection set: connection id -> (key -> value). */
    val states = ConcurrentHashMap<String, MutableMap<String, JsonNode>>()

    fun register(): IdeStub {
        val s = server.services
        s["flux/IdeService/connect"] = { call ->
            val ide = call.payload["ide"]
            if (ide["name"]?.asText().isNullOrBlank()) throw CallFailure("An IDE needs a name")
            ides.add(json.objectNode().put("connectionId", "ide-${ids.incrementAndGet()}").set<ObjectNode>("ide", ide))
            followers.forEach { server.push(it, list()) }
            json.objectNode()
        }
        s["flux/IdeService/connectedIdes"] = { call ->
            call.fluxId?.let { followers.add(it) }
            list()
        }
        s["IdeService/setStatePart"] = { call ->
            val connectionId = call.payload["connectionId"].asText()
            if (ides.none { it["connectionId"].asText() == connectionId }) throw CallFailure("IDE connection $connectionId not found")
            val parts = states.getOrPut(connectionId) { ConcurrentHashMap() }
            val value = call.payload["value"]
            if (value == null || value.isNull) parts.remove(call.payload["key"].asText()) else parts[call.payload["key"].asText()] = value
            json.objectNode()
        }
        return this
    }

    private fun list(): JsonNode = json.arrayNode().addAll(ides.map { it.deepCopy() })
}
