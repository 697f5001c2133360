package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// The proxy's collaborator calls build a JSON payload and send it through the API service.
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun addCollaboratorsTeam(
        project: ProjectIdentifier,
        teamId: String,
    ) {
        __decorator.decorateApiCall {
            val requestObject: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val o = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    // The project identifier goes through its own serializer under the "project"
                    // key, while teamId below is put directly as a string.
                    val _v = o.putContext("project")
                    _v.value {
                        project?.let { it.jsonify_ProjectIdentifier(this, get__service().registry) }
                    }
                }

                run {
                    o.put("teamId", teamId)
                }
                // The wrapper is built only after every field has been put, so the sent payload
                // holds both keys.
                JsonObjectWrapper(rootNode)
            }
            // The service and method names are sent as plain strings, so renaming this Kotlin
            // method does not change which remote method is called.
            get__service().makeCall("Projects", "addCollaboratorsTeam", requestObject, true)
        }
    }

    override suspend fun addCollaboratorsProfile(
        project: ProjectIdentifier,
        profile: ProfileIdentifier,
    ) {
        __decorator.decorateApiCall {
            val requestObject: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val o = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    val _v = o.putContext("project")
                    _v.value {
                        project?.let { it.jsonify_ProjectIdentifier(this, get__service().registry) }
                    }
                }

                run {
                    // Fields are written in parameter order, "project" first, then "profile".
                    val _v = o.putContext("profile")
                    _v.value {
                        profile?.let { it.jsonify_ProfileIdentifier(this, get__service().registry) }
                    }
                }
                JsonObjectWrapper(rootNode)
            }
            get__service().makeCall("Projects", "addCollaboratorsProfile", requestObject, true)
        }
    }
}
