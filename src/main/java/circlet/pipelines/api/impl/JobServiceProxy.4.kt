package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobExecutionInBranchDTO
import circlet.pipelines.api.JobService
import circlet.pipelines.api.JobWithLastExecutionDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("EXPERIMENTAL_IS_NOT_ENABLED", "EXPERIMENTAL_API_USAGE")
internal class JobServiceProxy(val `__service`: ApiService, private val `__decorator`: ApiDecorator) : JobService {
    /**
     * Returns the jobs' current state for one repo and commit, together with a channel of later
     * status changes. The first list comes from a single call and the channel stays open for as
     * long as the lifetime does.
     */
    override suspend fun getJobsWithLastExecution(lifetime: LifetimeSource, project: ProjectIdentifier, repoName: String, commit: String): InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>> {
        return `__decorator`.decorateApiCall<InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>>> {
            val `__payloadFactory` = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val `__payloadNode` = `__payloadFactory`.objectNode()
            val `__payloadContext` = JsonBuilderContext(`__payloadNode`, `__payloadFactory`, `jsonTreeParser`)
            val `__project` = `__payloadContext`.putContext("project")
            val `__payloadNodeContext0` = `__project`.`factory`.objectNode()
            val `__payloadContextContext0` = JsonBuilderContext(
                `__payloadNodeContext0`, `__project`.`factory`,
                `__project`.`mapper`
            )
            // The parameter type is non-null, so this branch always runs. If it were skipped,
            // "project" would still be set, but to an empty object.
            if (project != null) {
                `jsonify_ProjectIdentifier`(project, `__payloadContextContext0`, `__service`.registry)
            }
            // The nested object is attached only after it has been filled. Building it on its own
            // node and then setting it keeps the "project" key in the payload even when nothing
            // was written into it.
            `__project`.`nodeSetter`(`__payloadNodeContext0`)
            `__payloadContext`.put("repoName", repoName)
            `__payloadContext`.put("commit", commit)
            val `__payload`: JsonObject = JsonObjectWrapper(`__payloadNode`)
            // The nextId suffix gives each subscription its own id. Without it, two calls to the
            // same method would share one flux and receive each other's events.
            val `__channelId` = FluxId<ExecutionStatusChangedEvent>("JobService::getJobsWithLastExecution/" + `__service`.nextId())
            // The channel is opened before the call so no update sent after the initial state is lost
            val `__channel` = channel(`__channelId`, `__service`, lifetime) { `__event` ->
                `parse_ExecutionStatusChangedEvent`(`__event`, `__service`.registry)
            }
            // The server links this call to the already open channel through the fluxId in
            // PacketMeta. Without that meta, the initial list would come back with no event stream
            // attached to it.
            val `__initial`: List<JobWithLastExecutionDTO> = `__service`.makeCallNotNull(
                "flux/JobService", "getJobsWithLastExecution", `__payload`, false,
                PacketMeta(fluxId = `__channelId`.fluxId)
            ) { `__json`, `__registry` ->
                `parse_List_JobWithLastExecutionDTO`(`__json`, `__registry`)
            }
            return@decorateApiCall `InitializedChannel`(`__channel`, `__initial`)
        }
    }

    /**
     * Same pattern as getJobsWithLastExecution, but filtered by job ids. An empty list is still
     * sent as an empty "jobIds" array, never left out.
     */
    override suspend fun getLastExecutions(lifetime: LifetimeSource, project: ProjectIdentifier, jobIds: `List`<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>> {
        return `__decorator`.decorateApiCall<InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>>> {
            // This fails before any payload is built or any channel is opened when the server does
            // not advertise JobNavigationImprovements. That way no subscription is left behind for
            // an unsupported call.
            check(JobService.Flags.JobNavigationImprovements, `__service`)
            val `__payloadFactory` = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val `__payloadNode` = `__payloadFactory`.objectNode()
            val `__payloadContext` = JsonBuilderContext(`__payloadNode`, `__payloadFactory`, `jsonTreeParser`)
            val `__project` = `__payloadContext`.putContext("project")
            val `__payloadNodeContext0` = `__project`.`factory`.objectNode()
            val `__payloadContextContext0` = JsonBuilderContext(
                `__payloadNodeContext0`, `__project`.`factory`,
                `__project`.`mapper`
            )
            if (project != null) {
                `jsonify_ProjectIdentifier`(project, `__payloadContextContext0`, `__service`.registry)
            }
            `__project`.`nodeSetter`(`__payloadNodeContext0`)
            val `__payloadArray0` = `__payloadContext`.`__factory`.arrayNode()
            // The array is attached first and then filled through its context. Elements pushed
            // later still show up in the payload, and their order follows jobIds, duplicates
            // included.
            `__payloadContext`.`__node`.set<com.fasterxml.jackson.databind.node.ArrayNode?>("jobIds", `__payloadArray0`)
            val `__payloadArrayContext0` = JsonArrayBuilderContext(
                `__payloadArray0`, `__payloadContext`.`__factory`,
                `__payloadContext`.`__mapper`
            )
            for (`el$0` in jobIds) {
                `__payloadArrayContext0`.push(`el$0`)
            }
            val `__payload`: JsonObject = JsonObjectWrapper(`__payloadNode`)
            val `__channelId` = FluxId<ExecutionStatusChangedEvent>("JobService::getLastExecutions/" + `__service`.nextId())
            // The channel is opened before the call so no update sent after the initial state is lost
            val `__channel` = channel(`__channelId`, `__service`, lifetime) { `__event` ->
                `parse_ExecutionStatusChangedEvent`(`__event`, `__service`.registry)
            }
            val `__initial`: List<JobExecutionInBranchDTO> = `__service`.makeCallNotNull(
                "flux/JobService", "getLastExecutions", `__payload`, false,
                PacketMeta(fluxId = `__channelId`.fluxId)
            ) { `__json`, `__registry` ->
                `parse_List_JobExecutionInBranchDTO`(`__json`, `__registry`)
            }
            return@decorateApiCall `InitializedChannel`(`__channel`, `__initial`)
        }
    }

}
