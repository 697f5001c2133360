package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a JSON object of its arguments by name and sends it through the decorator to
 * the remote JobExecutionService.
 */
internal class JobExecutionServiceProxy : JobExecutionService {
    private val __decorator : ApiDecorator

    public override suspend fun findExecutionDetails(jobExecutionId: String): JobExecutionDetailsDTO {
        return __decorator.decorateApiCall {
            val `_factory3` = JsonNodeFactory(false)
            val `_node7` = `_factory3`.objectNode()
            val `_context7` = JsonBuilderContext(`_node7`, `_factory3`, jsonTreeParser)
            `_context7`.put("jobExecutionId", jobExecutionId)
            val `_param7` = JsonObjectWrapper(`_node7`)
            // The last argument is true here but false for the flux subscription below.
            __service.makeCall("JobExecutionService", "findExecutionDetails", `_param7`, true) { _json, _registry ->
                parse_JobExecutionDetailsDTO(_json, _registry)
            }
        }
    }

    public override suspend fun jobRunChangedEvents(lifetime: LifetimeSource, project: ProjectIdentifier,
            repositoryFilter: String?, branchFilter: Branch?, jobTriggerFilter: JobTriggerType?): ReceiveChannel<JobExecutionDetailedListItemDTO> {
        return __decorator.decorateApiCall {
            val `_factory8` = JsonNodeFactory(false)
            val `_node8` = `_factory8`.objectNode()
            val `_context8` = JsonBuilderContext(`_node8`, `_factory8`, jsonTreeParser)
            // Nested objects are built in their own node and attached through nodeSetter only
            // after jsonify has filled them in.
            val `_generated10` = `_context8`.putContext("project")
            val `_node10` = `_generated10`.factory.objectNode()
            val `_context10` = JsonBuilderContext(`_node10`, `_generated10`.factory, `_generated10`.mapper)
            jsonify_ProjectIdentifier(project, `_context10`, __service.registry)
            `_generated10`.nodeSetter(`_node10`)
            // Null filters are left out of the request object entirely instead of being sent as
            // JSON null.
            if (repositoryFilter != null) `_context8`.put("repositoryFilter", repositoryFilter)
            if (branchFilter != null) {
                val `_generated9` = `_context8`.putContext("branchFilter")
                val `_node9` = `_generated9`.factory.objectNode()
                val `_context9` = JsonBuilderContext(`_node9`, `_generated9`.factory, `_generated9`.mapper)
                jsonify_Branch(branchFilter, `_context9`, __service.registry)
                `_generated9`.nodeSetter(`_node9`)
            }
            if (jobTriggerFilter != null) {
                val `_generated11` = `_context8`.putContext("jobTriggerFilter")
                // The trigger type is written straight into the field's context, with no nested
                // object node as project and branch get.
                jsonify_JobTriggerType(jobTriggerFilter, `_generated11`, __service.registry)
            }
            val `_param12` = JsonObjectWrapper(`_node8`)
            // Each subscription gets a fresh id from nextId(), so two concurrent subscriptions on
            // the same proxy never share a channel.
            val `_fluxId9` = FluxId<JobExecutionDetailedListItemDTO>("JobExecutionService::jobRunChangedEvents/${__service.nextId()}")
            // Events for this subscription arrive on a flux channel bound to the given lifetime
            val `_channel9` = channel(`_fluxId9`, __service, lifetime) { _json ->
                parse_JobExecutionDetailedListItemDTO(_json, __service.registry)
            }

            // The channel is opened before the subscribe call is sent, so events pushed right
            // after the call already have a receiver keyed by this flux id.
            __service.makeCall("flux/JobExecutionService", "jobRunChangedEvents", `_param12`, false,
                    PacketMeta(fluxId = `_fluxId9`.fluxId))
            `_channel9`
        }
    }
}
