package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class JobExecutionServiceProxy(private val __decorator: ApiDecorator): JobExecutionService {
    
    override suspend fun executionRevisions(project: ProjectIdentifier, executionIds: List<String>): List<JobExecutionRevisionDTO> =
        __decorator.decorateApiCall {
            // bigDecimalExact is false, so decimal values written through this factory may be
            // normalized instead of keeping their exact scale.
            val factory = JsonNodeFactory(/* bigDecimalExact = */ false)
            val node = factory.objectNode()
            val data = JsonBuilderContext(node, factory, jsonTreeParser)
            
            // The request always carries a "project" key; when nothing is serialized into
            // projectNode it is sent as an empty object rather than omitted.
            val projectContext = data.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectData = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, projectData, get__service().registry)
            }
            // The object node is set as the "project" value even when nothing was written into it
            projectContext.nodeSetter(projectNode)
            
            // The array node is attached to the request before it is filled, so items pushed
            // afterwards land in the sent body; an empty executionIds list yields "executionIds":
            // [].
            val executionIdsNode = data.__factory.arrayNode()
            data.__node.set<JsonNode>("executionIds", executionIdsNode)
            val executionIdsData = JsonArrayBuilderContext(executionIdsNode, data.__factory, data.__mapper)
            // Ids are pushed in list order and duplicates are kept, so the server sees exactly the
            // caller's sequence.
            executionIds.forEach { v -> executionIdsData.push(v) }
            
            // The call is addressed by the service name "JobExecutionService" and the method name,
            // which must match the server-side names; makeCallNotNull expects a non-null result to
            // parse.
            get__service().makeCallNotNull("JobExecutionService", "executionRevisions", JsonObjectWrapper(node), true) { json, registry ->
                parse_List_JobExecutionRevisionDTO(json, registry)
            }
        }
    
    /**
     * All three ids are sent as separate string fields; none is checked for emptiness here.
     */
    override suspend fun executionServiceOverviewV2(jobExecutionId: String, stepExecutionId: String, serviceExecutionId: String): ServiceExecutionOverviewDTOBase =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(/* bigDecimalExact = */ false)
            val node = factory.objectNode()
            val data = JsonBuilderContext(node, factory, jsonTreeParser)
            
            
            
            data.put("jobExecutionId", jobExecutionId)
            
            data.put("stepExecutionId", stepExecutionId)
            
            data.put("serviceExecutionId", serviceExecutionId)
            get__service().makeCallNotNull("JobExecutionService", "executionServiceOverviewV2", JsonObjectWrapper(node), true) { json, registry ->
                parse_ServiceExecutionOverviewDTOBase(json, registry)
            }
        }
    
    override suspend fun executionServicesCount(jobExecutionId: String): Int =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(/* bigDecimalExact = */ false)
            val node = factory.objectNode()
            val data = JsonBuilderContext(node, factory, jsonTreeParser)
            
            
            
            data.put("jobExecutionId", jobExecutionId)
            // The response is parsed with parse_Int.
            get__service().makeCallNotNull("JobExecutionService", "executionServicesCount", JsonObjectWrapper(node), true) { json, registry ->
                parse_Int(json, registry)
            }
        }
    
}
