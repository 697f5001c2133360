package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Forwards repository calls (delete, detach and fetch-mirror) through the API decorator as remote calls.
internal class RepositoryServiceProxy(private val decorator: ApiDecorator) : RepositoryService {

    override suspend fun deleteRepository(project: ProjectIdentifier, repository: String): Unit {
        // Both building the payload and making the call run inside the decorator, so a failure
        // while serializing goes through it too.
        decorator.decorateApiCall {
            val value = run {
                val factory = JsonNodeFactory(false)
                val root = factory.objectNode()
                val builder = JsonBuilderContext(root, factory, jsonTreeParser)
                // "project" is written as a nested object
                val projectContext = builder.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                // deleteRepository takes a ProjectIdentifier while the other two take a
                // ProjectKey, so the nested "project" object is written by a different serializer
                // here.
                if (project != null) project.jsonify_ProjectIdentifier(projectBuilder,
                    __service.registry
                )
                // The project node is built detached from the root, so the filled object only
                // lands under "project" through this setter; it must run after jsonify has written
                // its fields.
                projectContext.nodeSetter(projectNode)
                builder.put("repository", repository)
                JsonObjectWrapper(root)
            }

            // The service and method names are sent as plain strings and must match the remote
            // side exactly; renaming the Kotlin method does not update them.
            __service.makeCall("RepositoryService", "deleteRepository", value, true)
        }
    }

    override suspend fun detachRepository(project: ProjectKey, repository: String): Unit {
        decorator.decorateApiCall {
            val value = run {
                val factory = JsonNodeFactory(false)
                val root = factory.objectNode()
                val builder = JsonBuilderContext(root, factory, jsonTreeParser)
                // "project" is written as a nested object
                val projectContext = builder.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project != null) project.jsonify_ProjectKey(projectBuilder, __service.registry)
                // The setter attaches the detached project node under "project".
                projectContext.nodeSetter(projectNode)
                builder.put("repository", repository)
                JsonObjectWrapper(root)
            }

            __service.makeCall("RepositoryService", "detachRepository", value, true)
        }
    }

    override suspend fun fetchMirrorRepository(project: ProjectKey, repository: String): Unit {
        decorator.decorateApiCall {
            val value = run {
                val factory = JsonNodeFactory(false)
                val root = factory.objectNode()
                val builder = JsonBuilderContext(root, factory, jsonTreeParser)
                // "project" is written as a nested object
                val projectContext = builder.putContext("project")
                val projectNode = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
                if (project != null) project.jsonify_ProjectKey(projectBuilder, __service.registry)
                projectContext.nodeSetter(projectNode)
                builder.put("repository", repository)
                JsonObjectWrapper(root)
            }

            __service.makeCall("RepositoryService", "fetchMirrorRepository", value, true)
        }
    }

}
