package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobOverviewDTO
import circlet.pipelines.api.JobService
import circlet.pipelines.api.JobStatus
import circlet.pipelines.api.PipelinesFluxEvent
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for JobService: the job listing and overview calls build
 * their request payloads and send them through the API decorator.
 */
private class JobServiceProxy(val __service: ApiService, private val __decorator: ApiDecorator) : JobService {

    override suspend fun listProjectJobs(project: ProjectIdentifier, batchInfo: BatchInfo, term: String): Batch<JobDTO> =
        __decorator.decorateApiCall {
            // The feature flag check runs inside the decorated call, before any payload is built
            // or sent.
            JobService.Flags.ListProjectJobs.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // The parameter type is non-null, so this guard always passes; the value
                        // block writes the serialized identifier.
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                put("term", term)
            })
            // The fourth argument is true here but false for the flux overview call; the parsed
            // batch is returned as the result.
            __service.makeCallNotNull(
                "JobService",
                "listProjectJobs",
                _payload,
                true
            ) { json, registry -> parse_Batch_JobDTO(json, registry) }
        }


    override suspend fun overview(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repoFilter: String,
        branchFilter: Branch,
        statusFilter: JobStatus?
    ): InitializedChannel<PipelinesFluxEvent, List<JobOverviewDTO>> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            put("repoFilter", repoFilter)
            "branchFilter".putValue {
                value {
                    if (branchFilter != null) {
                        jsonify_Branch(branchFilter, this, __service.registry)
                    }
                }
            }
            // A null status filter leaves the key out of the payload entirely rather than sending
            // it empty.
            statusFilter?.let {
                "statusFilter".putValue {
                    jsonify_JobStatus(it, this, __service.registry)
                }
            }
        })
        // Each call takes a fresh id from the service, so two overview subscriptions never share a
        // flux id or receive each other's events.
        val fluxId = FluxId<PipelinesFluxEvent>("JobService::overview/${__service.nextId()}")
        // The channel is opened before the initial call is sent, so no event pushed in reply to
        // that call can arrive with nothing subscribed to receive it.
        val channel = channel(fluxId, __service, lifetime) { json -> parse_PipelinesFluxEvent(json, __service.registry) }
        // the initial request carries the flux id so that later events reach this channel
        val initial = __service.makeCallNotNull(
            "flux/JobService",
            "overview",
            _payload,
            false,
            PacketMeta(service = fluxId.fluxId)
        ) { json, registry -> parse_List_JobOverviewDTO(json, registry) }
        // The returned channel carries both the first list of overviews and the stream of later
        // events.
        InitializedChannel(channel, initial)
    }


}
