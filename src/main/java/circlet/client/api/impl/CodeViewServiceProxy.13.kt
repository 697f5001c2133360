package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.GitBranchFilter
import circlet.client.api.GitBranchList
import circlet.client.api.ProjectKey
import circlet.client.api.RefsType
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import platform.common.ApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client-side proxy: serializes the call arguments to a JSON payload and sends it
// to the remote CodeViewService through the API decorator.
private class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService{

    override suspend fun getFilteredHeads(project: ProjectKey, repository: kotlin.String, refTypes: kotlin.collections.Collection<RefsType>?, filter: kotlin.String, batchInfo: BatchInfo): Batch<BranchInfo> = __decorator.decorateApiCall {
        val __flag : ApiFlag = CodeViewService.Flags.GetFilteredHeads
        // The call is checked against the feature flag before any payload is built, so a disabled
        // flag stops the request without serializing arguments; getHeads makes no such check.
        check(__flag, __service)
        // Passing false to JsonNodeFactory keeps decimal values as given instead of normalizing
        // them.
        val __nodeFactory = JsonNodeFactory(false)
        val __rootNode = __nodeFactory.objectNode()
        val __json = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)
        __json.run {
            putContext("project").also{ __pushedCtx ->
                val res = __pushedCtx.factory.objectNode()
                JsonBuilderContext(res, __pushedCtx.factory, __pushedCtx.mapper).run {
                    (project)?.let {
                        it.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                // The nested object is attached to "project" only after it has been fully
                // populated.
                __pushedCtx.nodeSetter(res)
            }
            (repository).let{
                put("repository", it)
            }
            // refTypes is only written when present
            if(refTypes != null) {
                val __arrayNode = this.__factory.arrayNode()
                // The empty array is attached to the root first and filled in place afterwards, so
                // items pushed later still appear under "refTypes".
                this.__node.set<JsonNode>("refTypes", __arrayNode)
                JsonArrayBuilderContext(__arrayNode, this.__factory, this.__mapper).run{
                    for (__item in refTypes) {
                        pushContext().run{
                            // Each RefsType is written directly into its array slot, unlike
                            // GitBranchFilter items, which are wrapped in their own object node.
                            __item.jsonify_RefsType(this, __service.registry)
                        }
                    }
                }
            }
            (filter).let{
                put("filter", it)
            }
            putContext("batchInfo").also{ __pushedCtx ->
                val res = __pushedCtx.factory.objectNode()
                JsonBuilderContext(res, __pushedCtx.factory, __pushedCtx.mapper).run {
                    (batchInfo)?.let {
                        it.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                __pushedCtx.nodeSetter(res)
            }
        }
        val __args: JsonObject = JsonObjectWrapper(__rootNode)
        // The response is parsed into a Batch whose items are BranchInfo; makeCallNotNull means
        // this call is expected to return a non-null result.
        val __result = __service.makeCallNotNull("CodeViewService", "getFilteredHeads", __args,true, null) { __response, __registry ->
            __response.parse_Batch(__registry) { it.parse_BranchInfo(__registry) }
        }
        __result
    }

    override suspend fun getHeads(project: ProjectKey, repository: kotlin.String, filters: kotlin.collections.List<GitBranchFilter>, skip: kotlin.Int, limit: kotlin.Int): kotlin.collections.List<GitBranchList> = __decorator.decorateApiCall {
        val __nodeFactory = JsonNodeFactory(false)
        val __rootNode = __nodeFactory.objectNode()
        val __json = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)
        __json.run {
            putContext("project").also{ __pushedCtx ->
                val res = __pushedCtx.factory.objectNode()
                JsonBuilderContext(res, __pushedCtx.factory, __pushedCtx.mapper).run {
                    (project)?.let {
                        it.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                __pushedCtx.nodeSetter(res)
            }
            (repository).let{
                put("repository", it)
            }
            val __arrayNode = this.__factory.arrayNode()
            // "filters" is always written, even for an empty list, which yields an empty array
            // rather than an absent key.
            this.__node.set<JsonNode>("filters", __arrayNode)
            JsonArrayBuilderContext(__arrayNode, this.__factory, this.__mapper).run{
                for (__item in filters) {
                    pushContext().run{
                        // Each filter gets its own object node, which is set into the array slot
                        // once serialization is done.
                        val res = this.factory.objectNode()
                        JsonBuilderContext(res, this.factory, this.mapper).run {
                            __item.jsonify_GitBranchFilter(this, __service.registry)
                        }
                        this.nodeSetter(res)
                    }
                }
            }
            (skip).let{
                // skip and limit are sent exactly as given, with no range check on this side.
                put("skip", it)
            }
            (limit).let{
                put("limit", it)
            }
        }
        val __args: JsonObject = JsonObjectWrapper(__rootNode)
        val __result = __service.makeCallNotNull("CodeViewService", "getHeads", __args,true, null) { __response, __registry ->
            __response.parse_List() { it.parse_GitBranchList(__registry) }
        }
        __result
    }

}
