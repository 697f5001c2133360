package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryService
import circlet.client.api.automation.AutomationJob
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements RepositoryService by building each call's arguments as a JSON object and sending it
 * through __service under the service and method names, with every call wrapped by
 * __decorator.decorateApiCall.
 */
private class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
) : RepositoryService {
    override suspend fun getIssueCommitLinkingSettings(project: ProjectKey, repository: String): RepositoryIssueCodeChangesLinkingSettings {
        return __decorator.decorateApiCall {
            val repository0 = repository
            val project0 = project
            val service0 = this@RepositoryServiceProxy
            
            val inputJson: ObjectNode
            run {
                // Passing false to JsonNodeFactory lets Jackson normalize BigDecimal values. This
                // request only writes strings and a nested object.
                val factory = JsonNodeFactory(false)
                inputJson = factory.objectNode()
                val root = JsonBuilderContext(inputJson, factory, jsonTreeParser)
                val projectContext = root.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val obj = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project0 != null) project0.jsonify_ProjectKey(obj, service0.__service.registry)
                // The project object is attached under "project" only after jsonify_ProjectKey has
                // filled it.
                projectContext.nodeSetter(projectNode)
                root.put("repository", repository0)
            }
            
            val inputObject: JsonObject = JsonObjectWrapper(inputJson)
            // The "RepositoryService" and method-name strings select the remote call, so renaming
            // a Kotlin method does not change what is invoked. The lambda turns the reply into the
            // declared return type.
            val callResult = __service.makeCallNotNull("RepositoryService", "getIssueCommitLinkingSettings", inputObject, true) { json, registry ->
                json.parse_RepositoryIssueCodeChangesLinkingSettings(registry)
            }
            callResult
        }
    }

    override suspend fun getQualityGateJobs(project: ProjectKey, repository: String): List<AutomationJob> {
        return __decorator.decorateApiCall {
            val repository0 = repository
            val project0 = project
            val service0 = this@RepositoryServiceProxy
            
            val inputJson: ObjectNode
            run {
                val factory = JsonNodeFactory(false)
                inputJson = factory.objectNode()
                val root = JsonBuilderContext(inputJson, factory, jsonTreeParser)
                val projectContext = root.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val obj = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project0 != null) project0.jsonify_ProjectKey(obj, service0.__service.registry)
                projectContext.nodeSetter(projectNode)
                root.put("repository", repository0)
            }
            
            val inputObject: JsonObject = JsonObjectWrapper(inputJson)
            // This builds the same request shape as getIssueCommitLinkingSettings, but the reply
            // is parsed as a list of AutomationJob.
            val callResult = __service.makeCallNotNull("RepositoryService", "getQualityGateJobs", inputObject, true) { json, registry ->
                json.parse_List_AutomationJob(registry)
            }
            callResult
        }
    }

    override suspend fun getQualityGateJobsByIds(project: ProjectKey, repository: String, ids: List<String>): List<AutomationJob> {
        return __decorator.decorateApiCall {
            val ids0 = ids
            val repository0 = repository
            val project0 = project
            val service0 = this@RepositoryServiceProxy
            
            val inputJson: ObjectNode
            run {
                val factory = JsonNodeFactory(false)
                inputJson = factory.objectNode()
                val root = JsonBuilderContext(inputJson, factory, jsonTreeParser)
                val projectContext = root.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val obj = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project0 != null) project0.jsonify_ProjectKey(obj, service0.__service.registry)
                projectContext.nodeSetter(projectNode)
                root.put("repository", repository0)
                val idsNode = factory.arrayNode()
                // The array is attached before it is filled. Jackson nodes are mutable, so the
                // pushes below still reach the request, and an empty ids list is sent as "ids":
                // [].
                inputJson.set<JsonNode>("ids", idsNode)
                val idsArray = JsonArrayBuilderContext(idsNode, factory, jsonTreeParser)
                for (it0 in ids0) {
                    idsArray.push(it0)
                }
            }
            
            val inputObject: JsonObject = JsonObjectWrapper(inputJson)
            val callResult = __service.makeCallNotNull("RepositoryService", "getQualityGateJobsByIds", inputObject, true) { json, registry ->
                json.parse_List_AutomationJob(registry)
            }
            callResult
        }
    }
}
