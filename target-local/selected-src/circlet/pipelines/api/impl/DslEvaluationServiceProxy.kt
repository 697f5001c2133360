package circlet.pipelines.api.impl

import circlet.pipelines.api.DslEvaluationService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectKey
import circlet.pipelines.api.AbstractDslEvaluationDTO
import circlet.pipelines.api.DslEvaluationConfig
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode


/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.dslEvaluationService(): DslEvaluationService =
DslEvaluationServiceProxy(this, DslEvaluationServiceApiDecorators)

@Suppress("UNCHECKED_CAST", "CanBeVal")
private class DslEvaluationServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : DslEvaluationService {
    init {
        __service.registerVersion("DslEvaluationService", "5faf081ada72e0669d00f1c71cefac22e927bebd")
    }

    override suspend fun config(): DslEvaluationConfig = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode { }
        val _serviceName = "DslEvaluationService"
        val _method = "config"

        __service.makeCallNotNull(_serviceName, _method, _payload, true) { json, registry ->
            json.parse_DslEvaluationConfig(registry)
        } as DslEvaluationConfig
    }


    override suspend fun latestStatusByBlob(lifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, blob: String): InitializedChannel<AbstractDslEvaluationDTO, AbstractDslEvaluationDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("projectKey") {
                value {
                    if (projectKey != null) {
                        projectKey.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            put("repoName", repoName)
            put("blob", blob)
        }
        val _fluxId = FluxId<AbstractDslEvaluationDTO>("DslEvaluationService::latestStatusByBlob/${__service.nextId()}")
        val _channel = channel(_fluxId, __service, lifetime) { json ->
            json.parse_AbstractDslEvaluationDTO(this)
        }
        val _meta = PacketMeta(fluxId = _fluxId.fluxId)
        val _serviceName = "flux/DslEvaluationService"
        val _method = "latestStatusByBlob"

        val _initialValue = __service.makeCallNotNull(_serviceName, _method, _payload, false, _meta) { json, registry ->
            json.parse_AbstractDslEvaluationDTO(registry)
        } as AbstractDslEvaluationDTO
        InitializedChannel(_channel, _initialValue)
    }


    override suspend fun latestStatusByBranch(lifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, branch: Branch): InitializedChannel<AbstractDslEvaluationDTO, AbstractDslEvaluationDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("projectKey") {
                value {
                    if (projectKey != null) {
                        projectKey.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            put("repoName", repoName)
            putValue("branch") {
                value {
                    if (branch != null) {
                        branch.jsonify_Branch(this, __service.registry)
                    }
                }
            }
        }
        val _fluxId = FluxId<AbstractDslEvaluationDTO>("DslEvaluationService::latestStatusByBranch/${__service.nextId()}")
        val _channel = channel(_fluxId, __service, lifetime) { json ->
            json.parse_AbstractDslEvaluationDTO(this)
        }
        val _meta = PacketMeta(fluxId = _fluxId.fluxId)
        val _serviceName = "flux/DslEvaluationService"
        val _method = "latestStatusByBranch"

        val _initialValue = __service.makeCallNotNull(_serviceName, _method, _payload, false, _meta) { json, registry ->
            json.parse_AbstractDslEvaluationDTO(registry)
        } as AbstractDslEvaluationDTO
        InitializedChannel(_channel, _initialValue)
    }


    override suspend fun latestStatusByCommit(lifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, commit: String): InitializedChannel<AbstractDslEvaluationDTO, AbstractDslEvaluationDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("projectKey") {
                value {
                    if (projectKey != null) {
                        projectKey.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            put("repoName", repoName)
            put("commit", commit)
        }
        val _fluxId = FluxId<AbstractDslEvaluationDTO>("DslEvaluationService::latestStatusByCommit/${__service.nextId()}")
        val _channel = channel(_fluxId, __service, lifetime) { json ->
            json.parse_AbstractDslEvaluationDTO(this)
        }
        val _meta = PacketMeta(fluxId = _fluxId.fluxId)
        val _serviceName = "flux/DslEvaluationService"
        val _method = "latestStatusByCommit"

        val _initialValue = __service.makeCallNotNull(_serviceName, _method, _payload, false, _meta) { json, registry ->
            json.parse_AbstractDslEvaluationDTO(registry)
        } as AbstractDslEvaluationDTO
        InitializedChannel(_channel, _initialValue)
    }


    override suspend fun rerunScriptEvaluation(finishedScriptEvaluationId: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("finishedScriptEvaluationId", finishedScriptEvaluationId)
        }
        val _serviceName = "DslEvaluationService"
        val _method = "rerunScriptEvaluation"

        __service.makeCall(_serviceName, _method, _payload, true)
        Unit
    }

}
