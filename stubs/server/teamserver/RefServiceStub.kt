// Stand-in for the team server's RefService (arenas and ref resolution) and FluxService.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Arenas: connect (load from an etag and follow), updates since an etag, and records by ref.
 * A ref is the selector "arenaId/id".
 */
class RefServiceStub(private val server: TeamServer) {
    private val json = server.json

    fun register() {
        server.services["RefService/connectArenas"] = { call ->
            loadArenas(call.payload["requests"]) { call.connection.arenas.add(it) }
        }
        server.services["RefService/batchUpdates"] = { call -> loadArenas(call.payload["requests"]) {} }
        server.services["RefService/updates"] = { call ->
            arenaResponse(call.payload["arenaId"].asText(), call.payload["etag"].asText(), loadFully = false, exceptArchived = false)
        }
        server.services["RefService/resolveRecordsWithEtags"] = { call -> resolveWithEtags(call.payload["refs"].map { it.asText() }) }
        server.services["RefService/resolveRecords"] = { call -> resolveByArena(call.payload["refs"].map { it["ref"].asText() }) }
        server.services["RefServiceExperimental/resolveRecordsWithEtags"] = { call -> resolveByArena(call.payload["refs"].map { it["ref"].asText() }) }
    }

    private fun loadArenas(requests: JsonNode, onArena: (String) -> Unit): ArrayNode {
        val result = json.arrayNode()
        requests.forEach { request ->
            val arenaId = request["arenaId"].asText()
            onArena(arenaId)
            result.add(arenaResponse(arenaId, request["etag"].asText(), request["loadFully"].asBoolean(), request["exceptArchived"]?.asBoolean() ?: false))
        }
        return result
    }

    /**
     * From no etag: all records when [loadFully] is asked, else none (records come by ref);
     * from a known etag: the records changed since; from an etag too old: TooManyUpdates.
     */
    private fun arenaResponse(arenaId: String, etag: String, loadFully: Boolean, exceptArchived: Boolean): ObjectNode = server.store.arena(arenaId) { arena ->
        val ids: Collection<String>? = when {
            etag.isEmpty() -> if (loadFully) arena.records.keys else emptySet()
            else -> arena.changedSince(etag)
        }
        if (ids == null) {
            json.objectNode().put("className", "TooManyUpdates").put("arenaId", arenaId).put("actualEtag", arena.etag)
        } else {
            val records = json.arrayNode()
            ids.mapNotNull { arena.records[it] }
                .filter { !(exceptArchived && it["archived"]?.asBoolean() == true) }
                .forEach { records.add(it.deepCopy()) }
            json.objectNode().put("className", "Update").put("arenaId", arenaId).put("etag", arena.etag)
                .put("full", loadFully).also { it.set<ArrayNode>("records", records) }
        }
    }

    private fun resolveWithEtags(selectors: List<String>): ObjectNode {
        val records = json.arrayNode()
        val etags = json.arrayNode()
        val failed = json.arrayNode()
        selectors.groupBy { it.substringBefore('/') }.forEach { (arenaId, refs) ->
            server.store.arena(arenaId) { arena ->
                refs.forEach { selector ->
                    val id = selector.substringAfter('/')
                    val record = arena.records[id] ?: made(arenaId, id)
                    if (record != null) records.add(record.deepCopy()) else failed.add(failedRef(arenaId, id))
                }
                etags.add(json.objectNode().put("arenaId", arenaId).put("currentEtag", arena.etag))
            }
        }
        return json.objectNode().also {
            it.set<ArrayNode>("records", records)
            it.set<ArrayNode>("currentEtags", etags)
            it.set<ArrayNode>("failed", failed)
        }
    }

    private fun resolveByArena(selectors: List<String>): ArrayNode {
        val result = json.arrayNode()
        selectors.groupBy { it.substringBefore('/') }.forEach { (arenaId, refs) ->
            server.store.arena(arenaId) { arena ->
                val records = json.arrayNode()
                val failed = json.arrayNode()
                refs.forEach { selector ->
                    val id = selector.substringAfter('/')
                    val record = arena.records[id] ?: made(arenaId, id)
                    if (record != null) records.add(record.deepCopy()) else failed.add(failedRef(arenaId, id))
                }
                result.add(json.objectNode().also {
                    it.set<ArrayNode>("records", records)
                    it.set<ObjectNode>("arenaEtag", json.objectNode().put("arenaId", arenaId).put("currentEtag", arena.etag))
                    it.set<ArrayNode>("failed", failed)
                })
            }
        }
        return result
    }

    private fun made(arenaId: String, id: String): ObjectNode? =
        server.store.makers[arenaId.substringBefore(':')]?.invoke(arenaId, id)?.also { server.store.put(it) }

    private fun failedRef(arenaId: String, id: String): ObjectNode =
        json.objectNode().put("arenaId", arenaId).put("id", id)
            .also { it.set<ObjectNode>("reason", json.objectNode().put("className", "NotFound")) }
}

/**
 * Ends the fluxes a client no longer listens to.
 */
class FluxServiceStub(private val server: TeamServer) {
    fun register() {
        server.services["FluxService/terminateFlux"] = { call ->
            call.connection.fluxes.remove(call.payload["fluxId"].asText())
            server.json.objectNode()
        }
        server.services["FluxService/terminateFluxes"] = { call ->
            call.payload["fluxIds"].forEach { call.connection.fluxes.remove(it.asText()) }
            server.json.objectNode()
        }
    }
}
