package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.FileContent
import circlet.client.api.GitCommitInfo
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SyntaxMarkup
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// The suspend calls highlightCodeSnippet and listCommits: each builds its JSON payload and sends the call
// through the api decorator.
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun highlightCodeSnippet(
        content: String,
        lang: String?,
        extraSyntaxMarkup: List<SyntaxMarkup>?
    ): FileContent = __decorator.decorateApiCall {
        val __arguments: JsonObject = run {
            // Passing false to Jackson's factory lets BigDecimal values be normalized rather than
            // kept exactly as given.
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__ctx) {
                put("content", content)

                // A null lang leaves the key out of the payload entirely rather than sending a
                // JSON null, so the server sees the field as absent.
                lang?.let {
                    put("lang", it)
                }
                // The array is written only when a list is given; an empty list still sends an
                // empty array, which differs from sending no key.
                extraSyntaxMarkup?.let {
                    "extraSyntaxMarkup".putArray {
                        it.forEach { item ->
                            pushValue {
                                value {
                                    // Each markup item is serialized with the service registry, so
                                    // the item's JSON shape follows the registered type rather
                                    // than this proxy.
                                    item.jsonify_SyntaxMarkup(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }
            JsonObjectWrapper(__node)
        }
        __service.makeCallNotNull(
            "CodeViewService",
            "highlightCodeSnippet",
            __arguments,
            true
        ) { json, registry -> json.parse_FileContent(registry) }
    }

    override suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        repository: String,
        query: String?
    ): Batch<GitCommitInfo> = __decorator.decorateApiCall {
        val __arguments: JsonObject = run {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__ctx) {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                // A null query is omitted from the payload, the same as an absent lang in
                // highlightCodeSnippet.
                query?.let {
                    put("query", it)
                }
            }
            JsonObjectWrapper(__node)
        }
        // The reply must be non-null and is parsed as a batch of commit infos.
        __service.makeCallNotNull("CodeViewService", "listCommits", __arguments, true) { json, registry ->
            json.parse_Batch_GitCommitInfo(registry)
        }
    }
}
