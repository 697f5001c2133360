package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryDetails
import circlet.client.api.RepositoryFetchStatus
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of RepositoryService. Each method packs its arguments into a JSON
 * object and sends it as a remote call, identified by the service and method name strings.
 */
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun fetchRepositoryStatus(project: ProjectKey, repository: String, skip: Int, limit: Int?): RepositoryFetchStatus {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The project key is written as a nested object under "project"
            val projectContext = context.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            // The nested object gets its own builder context, which shares the parent's factory
            // and mapper.
            project.jsonify_ProjectKey(JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), get__service().registry)
            projectContext.nodeSetter(projectNode)
            context.put("repository", repository)
            context.put("skip", skip)
            // A null limit leaves the "limit" field out of the payload entirely instead of writing
            // a JSON null. Skip, by contrast, is always sent.
            if (limit != null) {
                context.put("limit", limit)
            }
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            // The call is addressed by plain strings, so renaming the Kotlin method does not
            // change which remote method is called.
            get__service().makeCallNotNull("RepositoryService", "fetchRepositoryStatus", payload, true) { json, registry ->
                json.parse_RepositoryFetchStatus(registry)
            }
        }
    }

    override suspend fun findByRepositoryUrl(url: String): Pair<String, List<ProjectKey>>? {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("url", url)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            // Uses makeCall rather than makeCallNotNull because this method's return type allows
            // null.
            get__service().makeCall("RepositoryService", "findByRepositoryUrl", payload, true) { json, registry ->
                json.parse_Pair_String_List_ProjectKey(registry)
            }
        }
    }

    override suspend fun findRepositories(batchInfo: BatchInfo, term: String): Batch<RepositoryDetails> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The batch info is written as a nested object under "batchInfo"
            val batchInfoContext = context.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            batchInfo.jsonify_BatchInfo(JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), get__service().registry)
            batchInfoContext.nodeSetter(batchInfoNode)
            context.put("term", term)
            val payload: JsonObject = JsonObjectWrapper(rootNode)
            get__service().makeCallNotNull("RepositoryService", "findRepositories", payload, true) { json, registry ->
                json.parse_Batch_RepositoryDetails(registry)
            }
        }
    }

}
