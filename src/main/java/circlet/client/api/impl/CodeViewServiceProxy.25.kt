package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitTextSearchResult
import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy that builds the JSON payload of each CodeViewService call and sends it
// through the API decorator.
private class CodeViewServiceProxy(private val __decorator: ApiDecorator, val __service: ApiService) : CodeViewService {
    override suspend fun subscribeRepoChanged(lifetime: LifetimeSource, project: ProjectKey, repository: String, query: String?): Flow<Unit> = __decorator.decorateApiCall {
        val __factory__ = JsonNodeFactory(false)
        val __request__ = __factory__.objectNode()
        JsonBuilderContext(__request__, __factory__, jsonTreeParser).apply {
            putContext("project").apply {
                val projectNode = factory.objectNode()
                JsonBuilderContext(projectNode, factory, mapper).apply {
                    // ProjectKey is non-nullable here, so this check always passes.
                    if (project != null) {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                nodeSetter(projectNode)
            }
            put("repository", repository)
            // A null query is omitted from the payload rather than sent as a JSON null.
            query?.let { put("query", it) }
        }
        val __payload__: JsonObject = JsonObjectWrapper(__request__)
        // The flux id is unique per call because nextId() is appended, so concurrent subscriptions
        // on the same service get separate channels.
        val __fluxId__ = FluxId<Unit>("CodeViewService::subscribeRepoChanged/" + __service.nextId())
        // The channel is opened before makeCall so no pushed event can arrive before a receiver
        // exists; each event is mapped to Unit and the channel lives as long as the given
        // lifetime.
        val __ch__ = channel(__fluxId__, __service, lifetime) { Unit }
        // The packet meta carries the flux id so the server's pushes route back to this channel;
        // the flag passed here is false, unlike the true in textSearch.
        __service.makeCall("flux/CodeViewService", "subscribeRepoChanged", __payload__, false, PacketMeta(fluxId = __fluxId__.fluxId))
        __ch__.receiveAsFlow()
    }

    override suspend fun textSearch(project: ProjectKey, repository: String, query: String, commit: String?, fileMask: String?, batchInfo: BatchInfo): GitTextSearchResult = __decorator.decorateApiCall {
        val __factory__ = JsonNodeFactory(false)
        val __request__ = __factory__.objectNode()
        JsonBuilderContext(__request__, __factory__, jsonTreeParser).apply {
            putContext("project").apply {
                val projectNode = factory.objectNode()
                JsonBuilderContext(projectNode, factory, mapper).apply {
                    if (project != null) {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                nodeSetter(projectNode)
            }
            put("repository", repository)
            put("query", query)
            // Optional commit and fileMask are only written when present, so absent keys mean "not
            // given".
            commit?.let { put("commit", it) }
            fileMask?.let { put("fileMask", it) }
            putContext("batchInfo").apply {
                val batchInfoNode = factory.objectNode()
                JsonBuilderContext(batchInfoNode, factory, mapper).apply {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                nodeSetter(batchInfoNode)
            }
        }
        val __payload__: JsonObject = JsonObjectWrapper(__request__)
        // makeCallNotNull parses the response with parse_GitTextSearchResult and returns a
        // non-null result.
        __service.makeCallNotNull("CodeViewService", "textSearch", __payload__, true) { json, registry ->
            json.parse_GitTextSearchResult(registry)
        }
    }
}
