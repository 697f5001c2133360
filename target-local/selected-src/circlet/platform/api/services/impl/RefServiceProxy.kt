package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.RefService
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.arrayElements
import runtime.json.jsonObjectNode

internal class RefServiceProxy(val __service: ApiService, val __decorator: ApiDecorator): RefService {
    init {
        // The hash is registered once per proxy under the service name, so calls made through this
        // proxy are tagged with the interface version they were built against.
        __service.registerVersion("RefService", "f50ef7fa68a4a15090e5054b60d54bae496e14ad")
    }

    override suspend fun batchUpdates(requests: List<LoadArenaRequest>): List<ArenaResponse> {
        return __decorator.decorateApiCall<List<ArenaResponse>> {
            val _payload: JsonObject = jsonObjectNode {
                putArray("requests") {
                    // Requests are pushed in list order and the response array is mapped element
                    // by element, so results keep the order of the reply array.
                    requests.forEach {
                        pushValue { value { it.jsonify_LoadArenaRequest(this, __service.registry) } }
                    }
                }
            }
            // Every call passes true for the same flag and uses makeCallNotNull, so each method
            // expects a non-null result; the lambda maps the reply with the registry supplied for
            // that call.
            __service.makeCallNotNull("RefService", "batchUpdates", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_ArenaResponse(registry) }
            }
        }
    }

    /**
     * Same payload shape as batchUpdates; only the remote method name differs.
     */
    override suspend fun connectArenas(requests: List<LoadArenaRequest>): List<ArenaResponse> {
        return __decorator.decorateApiCall<List<ArenaResponse>> {
            val _payload: JsonObject = jsonObjectNode {
                putArray("requests") {
                    requests.forEach {
                        pushValue { value { it.jsonify_LoadArenaRequest(this, __service.registry) } }
                    }
                }
            }
            __service.makeCallNotNull("RefService", "connectArenas", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_ArenaResponse(registry) }
            }
        }
    }

    override suspend fun resolveRecords(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse> {
        return __decorator.decorateApiCall<List<ResolveRefsResponse>> {
            val _payload: JsonObject = jsonObjectNode {
                putArray("refs") {
                    refs.forEach {
                        pushValue { value { it.jsonify_ResolveRefRequest(this, __service.registry) } }
                    }
                }
                // A null skippedArenas omits the key entirely, while an empty list sends an empty
                // array, so the two are distinguishable on the wire.
                if (skippedArenas != null) {
                    putArray("skippedArenas") {
                        skippedArenas.forEach { push(it) }
                    }
                }
            }
            __service.makeCallNotNull("RefService", "resolveRecords", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_ResolveRefsResponse(registry) }
            }
        }
    }

    override suspend fun resolveRecordsWithEtags(refs: List<Ref<out ARecord>>): ResolvedRecords {
        return __decorator.decorateApiCall<ResolvedRecords> {
            val _payload: JsonObject = jsonObjectNode {
                putArray("refs") {
                    // Only each ref's selector is sent, not the full ref object.
                    refs.forEach { push(it.selector()) }
                }
            }
            __service.makeCallNotNull("RefService", "resolveRecordsWithEtags", _payload, true) { json, registry ->
                json.parse_ResolvedRecords(registry)
            }
        }
    }

    /**
     * Unlike the list methods, this sends one arena id and etag as plain fields and parses a
     * single response object.
     */
    override suspend fun updates(arenaId: String, etag: String): ArenaResponse {
        return __decorator.decorateApiCall<ArenaResponse> {
            val _payload: JsonObject = jsonObjectNode {
                put("arenaId", arenaId)
                put("etag", etag)
            }
            __service.makeCallNotNull("RefService", "updates", _payload, true) { json, registry ->
                json.parse_ArenaResponse(registry)
            }
        }
    }
}
