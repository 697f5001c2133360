package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.DiffContext
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call is sent through the decorator to the remote "CodeReviewService" method of the same
 * name.
 */
private class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {
    override suspend fun createDiscussion_DeprecatedHttp(
        text: String,
        diffContext: DiffContext?,
        project: ProjectIdentifier,
        repository: String,
        revision: String,
        filename: String?,
        line: Int?,
        oldLine: Int?,
        pending: Boolean
    ): Ref<CodeDiscussionRecord> {
        val result = __decorator.decorateApiCall {
            // Builds the JSON request body, then sends it to the service.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("text", text)
                // Absent optional values are left out of the body rather than written as JSON
                // null. The same holds for filename, line and oldLine below.
                if (diffContext != null) {
                    val diffContextValue = putContext("diffContext")
                    val node = diffContextValue.factory.objectNode()
                    val newContext = JsonBuilderContext(node, diffContextValue.factory, diffContextValue.mapper)
                    jsonify_DiffContext(diffContext, newContext, __service.registry)
                    // The nested object is built on its own and joins the body only when passed to
                    // nodeSetter. Without this step "diffContext" stays unset.
                    diffContextValue.nodeSetter.invoke(node)
                }
                // project is required, so its object is always written, with the same
                // build-then-attach steps.
                val projectValue = putContext("project")
                val node = projectValue.factory.objectNode()
                val newContext = JsonBuilderContext(node, projectValue.factory, projectValue.mapper)
                jsonify_ProjectIdentifier(project, newContext, __service.registry)
                projectValue.nodeSetter.invoke(node)
                put("repository", repository)
                put("revision", revision)
                if (filename != null) {
                    put("filename", filename)
                }
                if (line != null) {
                    put("line", line)
                }
                if (oldLine != null) {
                    put("oldLine", oldLine)
                }
                put("pending", pending)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val service: ApiService = __service
            // The result must be non-null and is parsed as a reference to the new discussion.
            service.makeCallNotNull("CodeReviewService", "createDiscussion_DeprecatedHttp", _payload, true) { json, registry ->
                parse_Ref(json, registry)
            }
        }
        return result
    }
}
