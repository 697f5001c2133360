/*
 * Implements ArtifactService on the client by turning each call into a JSON payload that
 * ApiService sends under the name "ArtifactService", with the decorator wrapping every call. Both
 * methods send a payload through makeCallNotNull with retry on and parse the reply: count as an
 * Int, getArtifacts as a batch of artifacts. The artifactService extension builds the proxy and
 * pairs it with ArtifactServiceApiDecorators.
 */
package circlet.pipelines.api.impl

import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.longValue
import runtime.json.intValue
import runtime.json.boolValue
import runtime.json.asArray
import runtime.json.map
import circlet.pipelines.api.Artifact
import circlet.pipelines.api.ArtifactService
import circlet.pipelines.api.ArtifactUsageType
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private class ArtifactServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ArtifactService {
    init {
        // Runs once for each proxy built, so the version is registered before any call is made.
        __service.registerVersion("ArtifactService", "b184eede12c0e796ef5abc14c107b7c02b0bf969")
    }
    override suspend fun count(executionId: String): Int {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("executionId", executionId)
            }
            // Retried on timeout since it only reads; the reply must be non-null and is read as a plain
            // Int.
            __service.makeCallNotNull("ArtifactService", "count", _payload, withRetry = true, parse = { json, _ -> json.asValue().intValue() })
        }
    }
    override suspend fun getArtifacts(
            executionId: String,
            usageType: ArtifactUsageType,
            typeFilter: String?,
            textFilter: String?,
            batchInfo: BatchInfo): Batch<Artifact> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("executionId", executionId)
                putValue("usageType") {
                    // The enum is written through its own jsonify function, which receives the
                    // service registry.
                    usageType?.let { it.jsonify_ArtifactUsageType(this, __service.registry) }
                }
                // optional filters are only sent when present
                typeFilter?.let { put("typeFilter", it) }
                textFilter?.let { put("textFilter", it) }
                putValue("batchInfo") {
                    // The batch position is written as a nested value under the "batchInfo" key.
                    value {
                        batchInfo?.let { it.jsonify_BatchInfo(this, __service.registry) }
                    }
                }
            }
            // The registry is passed on so the parser can rebuild each Artifact inside the batch.
            __service.makeCallNotNull("ArtifactService", "getArtifacts", _payload, withRetry = true, parse = { json, registry -> json.parse_Batch_Artifact(registry) })
        }
    }
}

/**
 * Each call builds a new proxy, and each new proxy registers its version again.
 */
fun ApiService.artifactService(): ArtifactService = ArtifactServiceProxy(this, ArtifactServiceApiDecorators)
