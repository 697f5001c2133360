package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Forwards the Projects API calls that return collaborator teams and guest profiles
// to the API service through the decorator.
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>> {
        // Argument building also runs inside decorateApiCall, so whatever the decorator wraps
        // around the call covers serialization too.
        return  __decorator.decorateApiCall {
                val _args = run {
                    // With false, Jackson normalizes decimal nodes from this factory instead of
                    // keeping their exact scale.
                    val _factory = JsonNodeFactory(false)
                    val _objectNode = _factory.objectNode()
                    val _argsCtx = JsonBuilderContext(_objectNode, _factory, jsonTreeParser)
                    // "project" is written as a nested object node
                    val _projectCtx = _argsCtx.putContext("project")
                    val _projectNode = _projectCtx.factory.objectNode()
                    project.jsonify_ProjectIdentifier(JsonBuilderContext(_projectNode, _projectCtx.factory, _projectCtx.mapper), get__service().registry)
                    // The nested node is attached only after jsonify_ProjectIdentifier has filled
                    // it.
                    _projectCtx.nodeSetter(_projectNode)
                    JsonObjectWrapper(_objectNode)
                }
                // Service and method are named by strings, so renaming this Kotlin method leaves
                // the remote call unchanged.
                get__service().makeCallNotNull("Projects", "getCollaboratorsTeams", _args, true) { __json, __registry ->
                    __json.parse_List_Ref_TD_Team(__registry)
                }
            }
        }

    /**
     * Builds the same request as getCollaboratorsTeams; only the method name and the result parser
     * differ.
     */
    override suspend fun getGuestProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> {
        return  __decorator.decorateApiCall {
                val _args = run {
                    val _factory = JsonNodeFactory(false)
                    val _objectNode = _factory.objectNode()
                    val _argsCtx = JsonBuilderContext(_objectNode, _factory, jsonTreeParser)
                    // "project" is written as a nested object node
                    val _projectCtx = _argsCtx.putContext("project")
                    val _projectNode = _projectCtx.factory.objectNode()
                    project.jsonify_ProjectIdentifier(JsonBuilderContext(_projectNode, _projectCtx.factory, _projectCtx.mapper), get__service().registry)
                    _projectCtx.nodeSetter(_projectNode)
                    JsonObjectWrapper(_objectNode)
                }
                get__service().makeCallNotNull("Projects", "getGuestProfiles", _args, true) { __json, __registry ->
                    __json.parse_List_Ref_TD_MemberProfile(__registry)
                }
            }
        }

}
