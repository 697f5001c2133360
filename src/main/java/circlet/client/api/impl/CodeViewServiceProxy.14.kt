package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class CodeViewServiceProxy : CodeViewService {
    private val __decorator: ApiDecorator

    override suspend fun getHeads2(
        project: ProjectIdentifier,
        repository: String,
        pattern: List<String>,
        isRegex: Boolean,
        batchInfo: BatchInfo
    ): Batch<BranchInfo> {
        return __decorator.decorateApiCall {
            // The call is only made once the GetHeads flag has been checked against the service.
            CodeViewService.Flags.GetHeads.check(__service)
            // The factory is built with false, which Jackson uses to turn off exact BigDecimal
            // normalization.
            val factory = JsonNodeFactory(false)
            val root = factory.objectNode()
            var ctx = JsonBuilderContext(root, factory, jsonTreeParser)
            ctx.putContext("project").let { o ->
                val no = o.factory.objectNode()
                val oo = JsonBuilderContext(no, o.factory, o.mapper)
                // The null-safe call never skips here since project is non-null, so "project" is
                // always sent as an object node filled by jsonify_ProjectIdentifier.
                project?.let { it.jsonify_ProjectIdentifier(oo, __service.registry) }
                // The nested node is attached to "project" only after it has been filled, so the
                // parent key never points at a half-built object.
                o.nodeSetter(no)
            }
            ctx.put("repository", repository)
            with(ctx) {
                "pattern".putArray {
                    pattern.forEach { v ->
                        push(v)
                    }
                }
            }
            ctx.put("isRegex", isRegex)
            ctx.putContext("batchInfo").let { o ->
                val no = o.factory.objectNode()
                val oo = JsonBuilderContext(no, o.factory, o.mapper)
                batchInfo?.let { it.jsonify_BatchInfo(oo, __service.registry) }
                o.nodeSetter(no)
            }
            val _payload: JsonObject = JsonObjectWrapper(root)
            // makeCallNotNull requires a response, and parse_Batch_BranchInfo turns it into the
            // Batch returned to the caller.
            __service.makeCallNotNull(
                "CodeViewService",
                "getHeads2",
                _payload,
                true
            ) { response, registry ->
                response.parse_Batch_BranchInfo(registry)
            }
        }
    }
}
