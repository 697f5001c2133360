package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobName
import circlet.pipelines.api.JobService
import circlet.pipelines.api.JobWithLastExecutionDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode

internal class JobServiceProxy(private val __decorator: ApiDecorator) : JobService {

    override suspend fun getJobNames(jobIds: List<String>): List<JobName> = __decorator.decorateApiCall {
        val __request = jsonObjectNode {
            "jobIds".putArray {
                for (__elem in jobIds) {
                    push(__elem)
                }
            }
        }
        // The result must be non-null; an empty jobIds list still sends an empty array.
        __service.makeCallNotNull(service = "JobService", method = "getJobNames", request = __request, unwrapEnvelope = true, deserializer = { __json, __registry -> __json.getArray().map { parse_JobName(it, __registry) } })
    }

    override suspend fun getJobsForExecutions(lifetime: LifetimeSource, project: ProjectIdentifier, repoName: String, commit: String, executionIds: List<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>> = __decorator.decorateApiCall {
        val __request = jsonObjectNode {
            "project".putValue {
                value {
                    // A non-null parameter makes this check always true, so the project is always
                    // serialized.
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            put("repoName", repoName)
            put("commit", commit)
            "executionIds".putArray {
                for (__elem in executionIds) {
                    push(__elem)
                }
            }
        }
        // Status events arrive on the flux channel; the call itself returns the initial job list.
        val __fluxId = FluxId<ExecutionStatusChangedEvent>("JobService::getJobsForExecutions/" + __service.nextId())
        // The channel is opened before the call is sent, so events pushed for this flux id as soon
        // as the server starts are not lost; it closes with the given lifetime.
        val ch = channel(__fluxId, __service, lifetime) { __json -> parse_ExecutionStatusChangedEvent(__json, __service.registry) }
        // The packet carries the flux id so the server can tie its event stream to the channel
        // above; the envelope is kept, unlike in getJobNames.
        val res = __service.makeCallNotNull(service = "flux/JobService", method = "getJobsForExecutions", packetMeta = PacketMeta(fluxId = __fluxId.fluxId), request = __request, deserializer = { __json, __registry -> __json.getArray().map { parse_JobWithLastExecutionDTO(it, __registry) } }, unwrapEnvelope = false)
        InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>>(ch, res)
    }
}
