package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    public override suspend fun rebaseBranch2(project: ProjectIdentifier,
            repository: String,
            sourceBranch: String,
            targetBranch: String?,
            rebaseMode: GitRebaseMode,
            squash: GitSquashMode,
            squashedCommitMessage: String?): GitRebaseResult = __decorator.decorateApiCall {
        // The feature-flag check runs before any JSON is built, so a failing check sends no
        // request.
        check(CodeViewService.Flags.BranchApi, get__service())
        val __wrapper_0 = {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder = JsonBuilderContext(node, factory, jsonTreeParser)

            builder.putContext("project").also {
                val cnode = it.factory.objectNode()
                // The project is serialized into its own object node with a fresh builder context
                // that shares this factory and mapper.
                project.jsonify_ProjectIdentifier(JsonBuilderContext(cnode, it.factory, it.mapper), this@CodeViewServiceProxy.get__service().registry)
                // The finished child node is attached under "project" only after it is fully
                // populated.
                it.nodeSetter.invoke(cnode)
            }

            builder.put("repository", repository)

            builder.put("sourceBranch", sourceBranch)

            if (targetBranch != null) {
                // A null targetBranch leaves the key out of the body entirely instead of sending
                // an explicit JSON null.
                builder.put("targetBranch", targetBranch)
            }

            builder.putContext("rebaseMode").also { b ->
                rebaseMode.jsonify_GitRebaseMode(b, this@CodeViewServiceProxy.get__service().registry)
            }

            builder.putContext("squash").also { b ->
                squash.jsonify_GitSquashMode(b, this@CodeViewServiceProxy.get__service().registry)
            }

            if (squashedCommitMessage != null) {
                // A null squashedCommitMessage is omitted the same way, so the body carries no key
                // for it.
                builder.put("squashedCommitMessage", squashedCommitMessage)
            }
            JsonObjectWrapper(node)
        }
        // The body lambda is invoked once here, at call time. makeCallNotNull is used because the
        // result is parsed into a non-null GitRebaseResult.
        this@CodeViewServiceProxy.get__service().makeCallNotNull("CodeViewService", "rebaseBranch2", __wrapper_0(), true) { json, registry ->
            json.parse_GitRebaseResult(registry)
        }
    }

    public override suspend fun setHead(project: ProjectIdentifier,
            repository: String,
            head: String,
            target: String,
            source: String?): Unit = __decorator.decorateApiCall {
        // setHead is gated by BranchApi2, a different flag from rebaseBranch2's BranchApi.
        check(CodeViewService.Flags.BranchApi2, get__service())
        val __wrapper_0 = {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder = JsonBuilderContext(node, factory, jsonTreeParser)

            builder.putContext("project").also {
                val cnode = it.factory.objectNode()
                project.jsonify_ProjectIdentifier(JsonBuilderContext(cnode, it.factory, it.mapper), this@CodeViewServiceProxy.get__service().registry)
                it.nodeSetter.invoke(cnode)
            }

            builder.put("repository", repository)

            builder.put("head", head)

            builder.put("target", target)

            if (source != null) {
                // A null source is omitted from the body rather than sent as null.
                builder.put("source", source)
            }
            JsonObjectWrapper(node)
        }
        // makeCall is used here because the method returns Unit, so no response is parsed.
        this@CodeViewServiceProxy.get__service().makeCall("CodeViewService", "setHead", __wrapper_0(), true)
    }

}
