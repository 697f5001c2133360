package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper

/**
 * Client-side proxy that serializes each argument into a JSON object keyed by parameter name and
 * sends it through the decorator as a named call on "CodeViewService".
 */
internal class CodeViewServiceProxy : circlet.client.api.CodeViewService {
    private val __decorator: circlet.platform.client.ApiDecorator

    constructor(decorator: circlet.platform.client.ApiDecorator) {
        this.__decorator = decorator
    }

    override suspend fun getCommitChanges(batchInfo: runtime.batch.BatchInfo, project: ProjectKey, repository: kotlin.String, commits: kotlin.collections.List<kotlin.String>): runtime.batch.Batch<circlet.client.api.GitCommitChange> = __decorator.decorateApiCall {
        // Each method builds a fresh root node, so no payload state is shared between calls.
        val __node = com.fasterxml.jackson.databind.node.JsonNodeFactory(false).objectNode()
        val _context = runtime.json.JsonBuilderContext(__node, com.fasterxml.jackson.databind.node.JsonNodeFactory(false), runtime.json.getJsonTreeParser())
        run {
            val _valueContext = _context.putContext("batchInfo")
            val __node = _valueContext.factory.objectNode()
            val _context = runtime.json.JsonBuilderContext(__node, _valueContext.factory, _valueContext.mapper)
            // When the argument is null, an empty object is still set under the key, so
            // "batchInfo" is always present in the payload.
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(_context, this.__service.registry)
            }
            _valueContext.nodeSetter(__node)
        }
        // The nested blocks shadow __node and _context, so after each block the outer names point
        // at the root payload again.
        run {
            val _valueContext = _context.putContext("project")
            val __node = _valueContext.factory.objectNode()
            val _context = runtime.json.JsonBuilderContext(__node, _valueContext.factory, _valueContext.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(_context, this.__service.registry)
            }
            _valueContext.nodeSetter(__node)
        }
        _context.put("repository", repository)
        run {
            // The array is attached under "commits" before it is filled, and push appends in list
            // order; an empty list sends an empty array.
            val __node = _context.__factory.arrayNode()
            _context.__node.set<com.fasterxml.jackson.databind.JsonNode>("commits", __node)
            val __context = runtime.json.JsonArrayBuilderContext(__node, _context.__factory, _context.__mapper)
            for (e in commits) {
                val __currentValue = e
                __context.push(__currentValue)
            }
        }
        val _data = JsonObjectWrapper(__node)
        __service.makeCallNotNull(serviceName = "CodeViewService", method = "getCommitChanges", payload = _data, returnBatch = true, resultConverter = getCommitChangesResult1Callback())
    }

    override suspend fun getCommitChangesHttp(project: ProjectIdentifier, repository: kotlin.String, commit: kotlin.String, limit: kotlin.Int): kotlin.collections.List<circlet.client.api.GitFileChange> = __decorator.decorateApiCall {
        // Checks CodeViewService.Flags.GetCommitChanges against the service before any payload is
        // built; getCommitChanges makes no such check.
        check(CodeViewService.Flags.GetCommitChanges, __service)
        val __node = com.fasterxml.jackson.databind.node.JsonNodeFactory(false).objectNode()
        val _context = runtime.json.JsonBuilderContext(__node, com.fasterxml.jackson.databind.node.JsonNodeFactory(false), runtime.json.getJsonTreeParser())
        run {
            val _valueContext = _context.putContext("project")
            val __node = _valueContext.factory.objectNode()
            val _context = runtime.json.JsonBuilderContext(__node, _valueContext.factory, _valueContext.mapper)
            if (project != null) {
                project.jsonify_ProjectIdentifier(_context, this.__service.registry)
            }
            _valueContext.nodeSetter(__node)
        }
        _context.put("repository", repository)
        _context.put("commit", commit)
        _context.put("limit", limit)
        val _data = JsonObjectWrapper(__node)
        // Sent with returnBatch = true even though this method returns a plain List, so its result
        // converter has to handle that shape.
        __service.makeCallNotNull(serviceName = "CodeViewService", method = "getCommitChangesHttp", payload = _data, returnBatch = true, resultConverter = getCommitChangesHttpResult1Callback())
    }

}
