package circlet.client.api.impl

import circlet.client.api.Annotation
import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Sends CodeViewService calls as JSON payloads through the API service.
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    /**
     * Arguments are sent as one JSON object with keys "project" and "repository", matching the
     * parameter names.
     */
    override suspend fun getDefaultBranch(project: ProjectKey, repository: String): BranchDetails? {
        // Each call is wrapped by the decorator, so the request is built and sent inside
        // decorateApiCall's body.
        return __decorator.decorateApiCall(body = {
            val jnfactory = JsonNodeFactory(false)
            val jobject = jnfactory.objectNode()
            JsonBuilderContext(jobject, jnfactory, jsonTreeParser).run {
                putContext("project").let {
                    val jcontext = it.factory.objectNode()
                    JsonBuilderContext(jcontext, it.factory, it.mapper).run {
                        // The null check never skips the call, since project is declared non-null;
                        // the result is discarded and the nested object is filled through the
                        // builder context.
                        if (project != null) project.jsonify_ProjectKey(this, this@CodeViewServiceProxy.__service.registry) else null
                    }
                    // The nested object is attached only after jsonify_ProjectKey has filled it,
                    // so "project" is sent as a complete sub-object.
                    it.nodeSetter(jcontext)
                }
                put("repository", repository)
            }
            val __args: JsonObject = JsonObjectWrapper(jobject)
            __service.makeCall("CodeViewService", "getDefaultBranch", __args, true) { json, registry ->
                json?.let { it.parse_BranchDetails(registry) }
            }
        })
    }

    override suspend fun getDefaultHead(project: ProjectKey, repository: String): BranchInfo {
        return __decorator.decorateApiCall(body = {
            val jnfactory = JsonNodeFactory(false)
            val jobject = jnfactory.objectNode()
            JsonBuilderContext(jobject, jnfactory, jsonTreeParser).run {
                putContext("project").let {
                    val jcontext = it.factory.objectNode()
                    JsonBuilderContext(jcontext, it.factory, it.mapper).run {
                        if (project != null) project.jsonify_ProjectKey(this, this@CodeViewServiceProxy.__service.registry) else null
                    }
                    it.nodeSetter(jcontext)
                }
                put("repository", repository)
            }
            val __args: JsonObject = JsonObjectWrapper(jobject)
            __service.makeCallNotNull("CodeViewService", "getDefaultHead", __args, true) { json, registry ->
                json.parse_BranchInfo(registry)
            }
        })
    }

    /**
     * The request object carries "project", "repository", "commit" and "path", with the strings
     * written as given.
     */
    override suspend fun getFileAnnotation(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String
    ): Annotation {
        return __decorator.decorateApiCall(body = {
            val jnfactory = JsonNodeFactory(false)
            val jobject = jnfactory.objectNode()
            JsonBuilderContext(jobject, jnfactory, jsonTreeParser).run {
                putContext("project").let {
                    val jcontext = it.factory.objectNode()
                    JsonBuilderContext(jcontext, it.factory, it.mapper).run {
                        if (project != null) project.jsonify_ProjectKey(this, this@CodeViewServiceProxy.__service.registry) else null
                    }
                    it.nodeSetter(jcontext)
                }
                put("repository", repository)
                put("commit", commit)
                put("path", path)
            }
            val __args: JsonObject = JsonObjectWrapper(jobject)
            __service.makeCallNotNull("CodeViewService", "getFileAnnotation", __args, true) { json, registry ->
                json.parse_Annotation(registry)
            }
        })
    }

}
