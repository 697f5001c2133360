package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitChange
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectKey
import circlet.client.api.StringsDiffRequest
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Each call builds a JSON payload and sends it through the service, wrapped by the API decorator.
internal class CodeViewServiceProxy(
        private val __decorator: ApiDecorator
) : CodeViewService {

    /**
     * Every argument is keyed by its parameter name inside one JSON object.
     */
    override suspend fun getInlineDiff(
            project: ProjectKey,
            repository: String,
            change: GitCommitChange,
            ignoreWhitespaces: Boolean,
            squashSimpleChanges: Boolean,
            selectedRevision: List<String>?
    ): InlineDiff {
        return __decorator.decorateApiCall<InlineDiff> {
            val __serviceName = "CodeViewService"
            val __methodName = "getInlineDiff"
            // Passing false keeps decimal values as they are given rather than normalizing them;
            // this payload carries only strings, booleans and objects.
            val __jsonFactory = JsonNodeFactory(false)
            val __params = __jsonFactory.objectNode()
            val __paramsAstWrapper = JsonBuilderContext(__params, __jsonFactory, jsonTreeParser)
            __paramsAstWrapper.putContext("project").run {
                nodeSetter.invoke(factory.objectNode().apply {
                    // project is non-null by type, so this branch always runs and the key always
                    // holds an object.
                    if (project != null) {
                        jsonify(project, JsonBuilderContext(this, factory, mapper), __service.registry)
                    }
                })
            }
            __paramsAstWrapper.put("repository", repository)
            __paramsAstWrapper.putContext("change").run {
                nodeSetter.invoke(factory.objectNode().apply {
                    if (change != null) {
                        jsonify(change, JsonBuilderContext(this, factory, mapper), __service.registry)
                    }
                })
            }
            __paramsAstWrapper.put("ignoreWhitespaces", ignoreWhitespaces)
            __paramsAstWrapper.put("squashSimpleChanges", squashSimpleChanges)
            run {
            when {
                // A null list omits the "selectedRevision" key entirely rather than sending an
                // empty array or a JSON null.
                selectedRevision == null -> {
                }
                else -> {
                    val __factory = __paramsAstWrapper.__factory
                    val __listNode = __factory.arrayNode()
                    // The array is attached to the params node before it is filled, so items
                    // pushed below land in the payload.
                    __paramsAstWrapper.__node.set<JsonNode>("selectedRevision", __listNode)
                    val __listContext = JsonArrayBuilderContext(__listNode, __factory, __paramsAstWrapper.__mapper)
                    for (__item in selectedRevision) {
                        __listContext.push(__item)
                    }
                }
            }
            }
            val __args = JsonObjectWrapper(__params)
            // The reply must be non-null and is parsed into a single InlineDiff.
            return@decorateApiCall __service.makeCallNotNull(__serviceName, __methodName, __args, true) { __json, __registry ->
                __json.parse_InlineDiff(__registry)
            }
        }
    }


    override suspend fun getInlineDiffForStrings(
            requests: Collection<StringsDiffRequest>,
            ignoreWhitespaces: Boolean
    ): List<InlineDiff> {
        return __decorator.decorateApiCall<List<InlineDiff>> {
            val __serviceName = "CodeViewService"
            val __methodName = "getInlineDiffForStrings"
            val __jsonFactory = JsonNodeFactory(false)
            val __params = __jsonFactory.objectNode()
            val __paramsAstWrapper = JsonBuilderContext(__params, __jsonFactory, jsonTreeParser)
            run {
            val __factory = __paramsAstWrapper.__factory
            val __listNode = __factory.arrayNode()
            // "requests" is always written, so an empty collection is sent as an empty array,
            // never omitted.
            __paramsAstWrapper.__node.set<JsonNode>("requests", __listNode)
            val __listContext = JsonArrayBuilderContext(__listNode, __factory, __paramsAstWrapper.__mapper)
            for (__item in requests) {
                // Each request gets its own fresh object node, serialized with the service
                // registry, keeping the array in the collection's iteration order.
                __listContext.pushContext().run {
                    nodeSetter.invoke(factory.objectNode().apply {
                        jsonify(__item, JsonBuilderContext(this, factory, mapper), __service.registry)
                    })
                }
            }
            }
            __paramsAstWrapper.put("ignoreWhitespaces", ignoreWhitespaces)
            val __args = JsonObjectWrapper(__params)
            // The reply is read as an array and parsed element by element, so results follow the
            // JSON order; makeCallNotNull requires a non-null reply.
            return@decorateApiCall __service.makeCallNotNull(__serviceName, __methodName, __args, true) { __json, __registry ->
                __json.map { it.parse_InlineDiff(__registry) }
            }
        }
    }


}
