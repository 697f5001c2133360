package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.PathStatistics
import circlet.client.api.ProjectKey
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Proxy methods that build the JSON request payloads for parseHeadPrefix and pathStatistics
 * and send them through the decorated API call.
 */
private class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun parseHeadPrefix(project: ProjectKey, repository: String, path: String): Pair<String, BranchInfo> {
        // A fresh node factory and root object are built per call, so no payload state is shared
        // between concurrent requests.
        return __decorator.decorateApiCall<Pair<String, BranchInfo>> {
            val nodeFactory = JsonNodeFactory(false)
            val json = nodeFactory.objectNode()
            val _builder = JsonBuilderContext(json, nodeFactory, jsonTreeParser)
            _builder.putContext("project").apply {
                // the object node is always set, even when nothing was written into it
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                // Parameters are non-null in the signature, so this check always passes at these
                // call sites.
                if (project != null) {
                    project.jsonify_ProjectKey(context, __service.registry)
                }
                // The nested object is attached even when jsonify wrote nothing into it, so
                // "project" is always an object in the payload and never missing.
                nodeSetter(node)
            }
            _builder.put("repository", repository)
            _builder.put("path", path)
            val _r = JsonObjectWrapper(json)
            // The method name string must match the server-side method name, and makeCallNotNull
            // expects a non-null result to hand to the parser.
            __service.makeCallNotNull("CodeViewService", "parseHeadPrefix", _r, true) { result, registry ->
                result.parse_Pair_String_BranchInfo(registry)
            }
        }
    }

    override suspend fun pathStatistics(project: ProjectKey, repository: String, path: String, fromTime: KDateTime, toTime: KDateTime, ticks: Int): PathStatistics {
        return __decorator.decorateApiCall<PathStatistics> {
            val nodeFactory = JsonNodeFactory(false)
            val json = nodeFactory.objectNode()
            val _builder = JsonBuilderContext(json, nodeFactory, jsonTreeParser)
            _builder.putContext("project").apply {
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (project != null) {
                    project.jsonify_ProjectKey(context, __service.registry)
                }
                nodeSetter(node)
            }
            _builder.put("repository", repository)
            _builder.put("path", path)
            _builder.putContext("fromTime").apply {
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (fromTime != null) {
                    fromTime.jsonify_KDateTime(context, __service.registry)
                }
                // Same as project: fromTime is always written as an object, even an empty one.
                nodeSetter(node)
            }
            _builder.putContext("toTime").apply {
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (toTime != null) {
                    toTime.jsonify_KDateTime(context, __service.registry)
                }
                nodeSetter(node)
            }
            // ticks is passed through as given; no range check is applied here, so zero or
            // negative values reach the server unchanged.
            _builder.put("ticks", ticks)
            val _r = JsonObjectWrapper(json)
            // The parser lambda turns the raw result into PathStatistics using the registry
            // supplied with the response.
            __service.makeCallNotNull("CodeViewService", "pathStatistics", _r, true) { result, registry ->
                result.parse_PathStatistics(registry)
            }
        }
    }
}
