package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobExecutionInBranchDTO
import circlet.pipelines.api.JobService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method wraps its work in __decorator.decorateApiCall and serializes arguments into a JSON
 * payload before calling __service.
 */
private class JobServiceProxy(public override val __service: ApiService, private val __decorator: ApiDecorator) : JobService {
    public override suspend fun getLastExecutionsInDefaultBranches(lifetime: LifetimeSource, project: ProjectIdentifier,
            jobIds: List<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>> =
            __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            putArray("jobIds") {
                jobIds.forEach { push(it) }
            }
        })
        // The id gets a fresh __service.nextId() suffix so concurrent subscriptions to the same
        // method never share a flux channel.
        val rs__channelId = FluxId<ExecutionStatusChangedEvent>("JobService::getLastExecutionsInDefaultBranches/" + __service.nextId())
        // Status updates arrive on the flux channel; the call itself returns the initial batch.
        val rs__channel = channel(rs__channelId, __service, lifetime) { json ->
            parse_ExecutionStatusChangedEvent(json, __service.registry)
        }
        // The channel is opened before the call so events sent right after the server registers
        // the fluxId are not lost; PacketMeta links this call to that channel.
        val rs__initialBatch = __service.makeCallNotNull("flux/JobService", "getLastExecutionsInDefaultBranches", _payload,
                false, PacketMeta(fluxId = rs__channelId.fluxId)) { json, registry ->
            parse_List_JobExecutionInBranchDTO(json, registry)
        }
        // Callers get both the initial list and the live event stream; the channel lives as long
        // as the passed lifetime.
        InitializedChannel(rs__channel, rs__initialBatch)
    }

    public override suspend fun getProjectJobsByIds(project: ProjectIdentifier, ids: List<String>): List<JobDTO> =
            __decorator.decorateApiCall {
        // The ListProjectJobs flag is checked before any payload is built or request sent.
        check(JobService.Flags.ListProjectJobs, __service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            putArray("ids") {
                ids.forEach { push(it) }
            }
        })
        // Unlike the flux call, this passes true for the fourth argument and returns a plain list
        // with no subscription.
        __service.makeCallNotNull("JobService", "getProjectJobsByIds", _payload, true) { json, registry ->
            parse_List_JobDTO(json, registry)
        }
    }
}
