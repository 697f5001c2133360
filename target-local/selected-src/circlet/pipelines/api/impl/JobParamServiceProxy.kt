package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ExecParameterDTO
import circlet.pipelines.api.JobExecutionParametersDTO
import circlet.pipelines.api.JobParamService
import circlet.pipelines.api.NewUpdate
import circlet.pipelines.api.RevisionIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class JobParamServiceProxy(val __service : ApiService, val __decorator : ApiDecorator) : JobParamService {
    /**
     * Registers this interface name with a fixed hash so the service can tell which API version
     * the client speaks.
     */
    init { __service.registerVersion("JobParamService", "1c2a355dae6054f3acdfb423d4a8b67aa2d41c55") }

    override suspend fun getAll(id : String) : List<ExecParameterDTO> {
        // Every call runs inside the decorator, so its wrapping applies to both plain and
        // streaming calls.
        return __decorator.decorateApiCall {
            val __Payload : JsonObject = jsonObjectNode {
                put("id",  id)
            }
            return@decorateApiCall __service.makeCallNotNull("JobParamService", "getAll", __Payload, true) { json, registry ->
                json.parse_List_ExecParameterDTO(registry)
            }
        }
    }

    override suspend fun getAll2(id : String) : JobExecutionParametersDTO {
        return __decorator.decorateApiCall {
            // getAll2 is gated behind a feature flag checked against the service before any
            // payload is built, while getAll has no such check.
            check(JobParamService.Flags.GetAll2, __service)
            val __Payload : JsonObject = jsonObjectNode {
                put("id",  id)
            }
            return@decorateApiCall __service.makeCallNotNull("JobParamService", "getAll2", __Payload, true) { json, registry ->
                json.parse_JobExecutionParametersDTO(registry)
            }
        }
    }

    override suspend fun getAvailable(project : ProjectIdentifier, revision : RevisionIdentifier, branch : String) : JobExecutionParametersDTO {
        return __decorator.decorateApiCall {
            // Same flag gate as getAll2, here for getAvailable.
            check(JobParamService.Flags.GetAvailable, __service)
            val __Payload : JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        // Project and revision are non-null types, so these guards always pass;
                        // each is written as a nested JSON value through the service registry.
                        if (project != null)
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                putValue("revision") {
                    value {
                        if (revision != null)
                            revision.jsonify_RevisionIdentifier(this, __service.registry)
                    }
                }
                put("branch",  branch)
            }
            return@decorateApiCall __service.makeCallNotNull("JobParamService", "getAvailable", __Payload, true) { json, registry ->
                json.parse_JobExecutionParametersDTO(registry)
            }
        }
    }

    override suspend fun getUpdateChannel(lifetime : LifetimeSource, jobExecutionId : String) : ReceiveChannel<NewUpdate> {
        return __decorator.decorateApiCall {
            val __Payload : JsonObject = jsonObjectNode {
                put("jobExecutionId",  jobExecutionId)
            }
            // The channel is registered under a fresh flux id before the subscribe call is sent
            val __fluxId = FluxId<NewUpdate>("JobParamService::getUpdateChannel/" + __service.nextId())
            // The channel is created before the subscribe call so that updates the server pushes
            // for this flux id right after subscribing are not lost; its lifetime comes from the
            // caller.
            val __result : ReceiveChannel<NewUpdate> = channel(__fluxId, __service, lifetime) { json ->
                json.parse_NewUpdate(this)
            }
            val __fluxMeta = PacketMeta(fluxId = __fluxId.fluxId)
            // Unlike the other calls, this one goes to the "flux/" route with the flux id in the
            // packet meta, so the server can tie its stream to the channel above; the call's own
            // reply is not parsed.
            __service.makeCall("flux/JobParamService", "getUpdateChannel", __Payload, false, __fluxMeta)
            return@decorateApiCall __result
        }
    }
}
