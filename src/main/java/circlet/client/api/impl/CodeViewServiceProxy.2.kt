package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCherryPickResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy that sends CodeViewService calls to the remote API through the decorator.
internal class CodeViewServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : CodeViewService {

    init {
        // The hash string is passed through unchanged; calls on this proxy go through __service,
        // so registration happens in init before any of them can run.
        __service.registerVersion("CodeViewService", "0d9deaaea8f912fefc1fa4aafc626ee5ab892e33")
    }

    public override suspend fun availableSyntaxHighlightingLanguages(): List<String> {
        return __decorator.decorateApiCall{
            // Each call checks its own feature flag before building any payload; the two
            // cherry-pick methods check different flags, CherryPick and BranchApi.
            check(CodeViewService.Flags.AvailableSyntaxHighlightingLanguages, __service)
            val jsonFactory = JsonNodeFactory(false)
            val rootNode = jsonFactory.objectNode()
            val _builder = JsonBuilderContext(rootNode, jsonFactory, jsonTreeParser)
            // The request has no arguments, so the payload is an empty JSON object rather than no
            // body.
            val _payload = JsonObjectWrapper(rootNode)
            // makeCallNotNull expects a non-null result, which the handler turns into the list of
            // language names.
            __service.makeCallNotNull("CodeViewService", "availableSyntaxHighlightingLanguages", _payload, true) { json, registry -> availableSyntaxHighlightingLanguagesResultHandler(json, registry) }
        }
    }

    public override suspend fun cherryPickCommit(project: ProjectKey, repository: String, commit: String,
        targetBranch: String): GitCherryPickResult {
        return __decorator.decorateApiCall{
            check(CodeViewService.Flags.CherryPick, __service)
            val jsonFactory = JsonNodeFactory(false)
            val rootNode = jsonFactory.objectNode()
            val _builder = JsonBuilderContext(rootNode, jsonFactory, jsonTreeParser)
            // The project is written as a nested object under "project".
            val projectContext = _builder.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            // Non-null parameter type means this check always passes, so the nested "project"
            // object is always filled; if it failed, an empty object would still be written.
            if (project != null) {
                project.jsonify_ProjectKey(projectBuilder, __service.registry)
            }
            // The nested node is attached to the root only here, after the project fields are
            // written into it, so "project" is always present in the payload.
            projectContext.nodeSetter(projectNode)
            _builder.put("repository", repository)
            _builder.put("commit", commit)
            _builder.put("targetBranch", targetBranch)
            val _payload = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("CodeViewService", "cherryPickCommit", _payload, true) { json, registry -> cherryPickCommitResultHandler(json, registry) }
        }
    }

    public override suspend fun cherryPickCommit2(project: ProjectIdentifier, repository: String,
        commit: String, targetBranch: String): GitCherryPickResult {
        return __decorator.decorateApiCall{
            check(CodeViewService.Flags.BranchApi, __service)
            val jsonFactory = JsonNodeFactory(false)
            val rootNode = jsonFactory.objectNode()
            val _builder = JsonBuilderContext(rootNode, jsonFactory, jsonTreeParser)
            // The project is written as a nested object under "project".
            val projectContext = _builder.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                project.jsonify_ProjectIdentifier(projectBuilder, __service.registry)
            }
            projectContext.nodeSetter(projectNode)
            _builder.put("repository", repository)
            _builder.put("commit", commit)
            _builder.put("targetBranch", targetBranch)
            val _payload = JsonObjectWrapper(rootNode)
            // Same request shape as cherryPickCommit, but the project is a ProjectIdentifier and
            // the remote method name differs, so the server routes it separately.
            __service.makeCallNotNull("CodeViewService", "cherryPickCommit2", _payload, true) { json, registry -> cherryPickCommit2ResultHandler(json, registry) }
        }
    }

}
