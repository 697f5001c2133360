package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChange
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectIdentifier
import circlet.code.api.DiscussionEvent
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Implements the two discussion calls that open a flux channel: getDiscussionsForChange and
// getDiscussionsForMergePreviewFile. It builds their JSON payloads and makes the initial call.
private class CodeReviewCompatProxy constructor(
    private val __decorator: ApiDecorator
) : CodeReviewCompat {
    open override suspend fun getDiscussionsForChange(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revisions: List<String>,
        change: GitCommitChange
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        // With false, Jackson's factory does not keep exact BigDecimal forms and may normalise
        // decimal numbers.
        val _factory = JsonNodeFactory(false)
        val _rootNode = _factory.objectNode()
        val _root = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
        val _project = _root.putContext("project")
        val _projectNode = _project.factory.objectNode()
        val _projectContext = JsonBuilderContext(_projectNode, _project.factory, _project.mapper)
        if (project != null) {
            jsonify_ProjectIdentifier(project, _projectContext, __service.registry)
        }
        _project.nodeSetter(_projectNode)
        _root.put("repository", repository)
        val _revisions_array = _root.__factory.arrayNode()
        // The array is attached to the root before it is filled, so an empty revisions list is
        // still sent as "revisions": [].
        _root.__node.`set`<JsonNode>("revisions", _revisions_array)
        val _revisions = JsonArrayBuilderContext(_revisions_array, _root.__factory, _root.__mapper)
        for (_it in revisions) {
            _revisions.push(_it)
        }
        val _change = _root.putContext("change")
        val _changeNode = _change.factory.objectNode()
        val _changeContext = JsonBuilderContext(_changeNode, _change.factory, _change.mapper)
        if (change != null) {
            jsonify_GitCommitChange(change, _changeContext, __service.registry)
        }
        _change.nodeSetter(_changeNode)
        val __arg: JsonObject = JsonObjectWrapper(_rootNode)
        // Each call gets its own flux id by joining the service and method name with a fresh
        // number from nextId, for example "CodeReviewService::getDiscussionsForChange/7", so
        // channels from separate calls never share an id.
        val __fluxId = FluxId<DiscussionEvent>("CodeReviewService::getDiscussionsForChange/${__service.nextId()}")
        // The channel is created under this flux id before the call carrying the same id in its
        // PacketMeta is made. Events are parsed with the service registry.
        val __channel = channel<DiscussionEvent>(__fluxId, __service, lifetime) { parse_DiscussionEvent(it, __service.registry) }
        // The reply to the initial call is parsed as the list of discussions. Later updates arrive
        // as DiscussionEvent values on the channel.
        val __initial = __service.makeCallNotNull("flux/CodeReviewService",
            "getDiscussionsForChange", __arg, false, PacketMeta(fluxId = __fluxId.fluxId)) { json, registry ->
            parse_List_PropagatedCodeDiscussion(json, registry)
        }
        // Callers get both parts together: the channel for updates and the initial list.
        InitializedChannel(__channel, __initial)
    }

    /**
     * The payload has the same shape as getDiscussionsForChange, except that "file" replaces
     * "revisions" and "change", and the two branch refs are added as plain strings.
     */
    open override suspend fun getDiscussionsForMergePreviewFile(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        file: GitMergedFile,
        sourceBranchRef: String,
        targetBranchRef: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        val _factory = JsonNodeFactory(false)
        val _rootNode = _factory.objectNode()
        val _root = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
        val _project = _root.putContext("project")
        val _projectNode = _project.factory.objectNode()
        val _projectContext = JsonBuilderContext(_projectNode, _project.factory, _project.mapper)
        if (project != null) {
            jsonify_ProjectIdentifier(project, _projectContext, __service.registry)
        }
        _project.nodeSetter(_projectNode)
        _root.put("repository", repository)
        val _file = _root.putContext("file")
        val _fileNode = _file.factory.objectNode()
        val _fileContext = JsonBuilderContext(_fileNode, _file.factory, _file.mapper)
        if (file != null) {
            jsonify_GitMergedFile(file, _fileContext, __service.registry)
        }
        _file.nodeSetter(_fileNode)
        _root.put("sourceBranchRef", sourceBranchRef)
        _root.put("targetBranchRef", targetBranchRef)
        val __arg: JsonObject = JsonObjectWrapper(_rootNode)
        val __fluxId = FluxId<DiscussionEvent>("CodeReviewService::getDiscussionsForMergePreviewFile/${__service.nextId()}")
        val __channel = channel<DiscussionEvent>(__fluxId, __service, lifetime) { parse_DiscussionEvent(it, __service.registry) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService",
            "getDiscussionsForMergePreviewFile", __arg, false, PacketMeta(fluxId = __fluxId.fluxId)) { json, registry ->
            parse_List_PropagatedCodeDiscussion(json, registry)
        }
        InitializedChannel(__channel, __initial)
    }
}
