package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.reactive.Maybe

private class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {
    // Builds the JSON filter payload, opens the flux channel and makes the initial call.
    override suspend fun lastExecution(lifetime: LifetimeSource, project: ProjectIdentifier, jobId: String, branchFilter : Branch?, statusFilter : JobExecutionDisplayStatus?, jobTriggerFilter : JobTriggerType? ) : InitializedChannel<Maybe<JobExecutionDetailsDTO>, Maybe<JobExecutionDetailsDTO>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __rb = JsonBuilderContext(__root, __factory, jsonTreeParser)
            run {
                val __ctx = __rb.putContext("project")
                val __nobj = __ctx.factory.objectNode()
                val __wrapper = JsonBuilderContext(__nobj, __ctx.factory, __ctx.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, __wrapper, this@JobExecutionServiceProxy.get__service().registry)
                }

                __ctx.nodeSetter(__nobj)
            }
            __rb.put("jobId", jobId)
            // Optional filters are written only when non-null, so an absent filter leaves its key
            // out of the payload rather than sending null.
            if (branchFilter != null) {
                val __ctx = __rb.putContext("branchFilter")
                val __nobj = __ctx.factory.objectNode()
                val __wrapper = JsonBuilderContext(__nobj, __ctx.factory, __ctx.mapper)
                jsonify_Branch(branchFilter, __wrapper, this@JobExecutionServiceProxy.get__service().registry)
                __ctx.nodeSetter(__nobj)
            }
            // Status and trigger filters are written straight into the key's context, while
            // project and branch are built as nested objects first and then attached.
            if (statusFilter != null) {
                val __ctx = __rb.putContext("statusFilter")
                jsonify_JobExecutionDisplayStatus(statusFilter, __ctx, this@JobExecutionServiceProxy.get__service().registry)
            }
            if (jobTriggerFilter != null) {
                val __ctx = __rb.putContext("jobTriggerFilter")
                jsonify_JobTriggerType(jobTriggerFilter, __ctx, this@JobExecutionServiceProxy.get__service().registry)
            }
            val __box: JsonObject = JsonObjectWrapper(__root)
            // Each call gets a fresh id from nextId, so two lastExecution subscriptions on one
            // service never share a channel.
            val __id = FluxId("JobExecutionService::lastExecution/" + this@JobExecutionServiceProxy.get__service().nextId())
            // The channel is bound to the given lifetime and parses every pushed update as Maybe
            // of JobExecutionDetailsDTO.
            val __channel = channel(__id, this@JobExecutionServiceProxy.get__service(), lifetime) { __json ->
                parse_Maybe_JobExecutionDetailsDTO(__json, this@JobExecutionServiceProxy.get__service().registry)
            }
            // The call carries the channel's flux id in PacketMeta so the server can route later
            // updates to the channel opened above; the initial result is parsed the same way.
            val __call = this@JobExecutionServiceProxy.get__service().makeCallNotNull("flux/JobExecutionService", "lastExecution", __box, false, PacketMeta(posToId = __id.fluxId)) { __json, __registry ->
                parse_Maybe_JobExecutionDetailsDTO(__json, __registry)
            }
            // The caller gets both the live channel and the result of the initial call.
            InitializedChannel(__channel, __call)
        }
    }
}
