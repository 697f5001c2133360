package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

// Implements the project member queries (admins, collaborators and collaborator
// profiles) by building the request payload and sending it through the API decorator.
private class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {
    public override suspend fun getAdmins(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        // Payload: { "project": { ...identifier fields } }
        val _jsondsl_factory: JsonNodeFactory = JsonNodeFactory(false)
        // Jackson's factory is created with exact BigDecimal handling off, so decimal values may
        // be normalized when stored as nodes.
        val _jsondsl_root_node: ObjectNode = _jsondsl_factory.objectNode()
        val _jsondsl_root: JsonBuilderContext = JsonBuilderContext(_jsondsl_root_node, _jsondsl_factory, jsonTreeParser)
        val project_jsondsl_value: JsonValueBuilderContext = _jsondsl_root.putContext("project")
        val project_jsondsl_obj: ObjectNode = project_jsondsl_value.factory.objectNode()
        // The child context reuses the factory and mapper of the "project" value, so nested nodes
        // are built the same way as that value.
        val project_jsondsl_context: JsonBuilderContext = JsonBuilderContext(
            project_jsondsl_obj,
            project_jsondsl_value.factory,
            project_jsondsl_value.mapper
        )
        if (project != null) {
            // Identifier fields go into the nested object, not the root, which keeps the payload
            // shaped as { "project": { ... } }.
            project.jsonify_ProjectIdentifier(project_jsondsl_context, __service.registry)
        }
        // The filled identifier object is attached under "project" only through nodeSetter;
        // building project_jsondsl_obj alone does not place it in the payload.
        project_jsondsl_value.nodeSetter(project_jsondsl_obj)
        // Wrap the root only after the project node is attached, so the call sends the complete
        // payload.
        val _jsondsl_result_node: JsonObject = JsonObjectWrapper(_jsondsl_root_node)
        // Service and method are passed as plain strings, so renaming the Kotlin method does not
        // change which operation is called.
        __service.makeCallNotNull(
            "Projects",
            "getAdmins",
            _jsondsl_result_node,
            true
        ) { json, registry -> getAdminsResult(json, registry) }
    }

    /**
     * Same payload as getAdmins; only the operation name and result decoder differ.
     */
    public override suspend fun getCollaborators(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        // Payload: { "project": { ...identifier fields } }
        val _jsondsl_factory: JsonNodeFactory = JsonNodeFactory(false)
        val _jsondsl_root_node: ObjectNode = _jsondsl_factory.objectNode()
        val _jsondsl_root: JsonBuilderContext = JsonBuilderContext(_jsondsl_root_node, _jsondsl_factory, jsonTreeParser)
        val project_jsondsl_value: JsonValueBuilderContext = _jsondsl_root.putContext("project")
        val project_jsondsl_obj: ObjectNode = project_jsondsl_value.factory.objectNode()
        val project_jsondsl_context: JsonBuilderContext = JsonBuilderContext(
            project_jsondsl_obj,
            project_jsondsl_value.factory,
            project_jsondsl_value.mapper
        )
        if (project != null) {
            project.jsonify_ProjectIdentifier(project_jsondsl_context, __service.registry)
        }
        project_jsondsl_value.nodeSetter(project_jsondsl_obj)
        val _jsondsl_result_node: JsonObject = JsonObjectWrapper(_jsondsl_root_node)
        __service.makeCallNotNull(
            "Projects",
            "getCollaborators",
            _jsondsl_result_node,
            true
        ) { json, registry -> getCollaboratorsResult(json, registry) }
    }

    /**
     * Same payload as getAdmins; only the operation name and result decoder differ.
     */
    public override suspend fun getCollaboratorsProfiles(project: ProjectIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        // Payload: { "project": { ...identifier fields } }
        val _jsondsl_factory: JsonNodeFactory = JsonNodeFactory(false)
        val _jsondsl_root_node: ObjectNode = _jsondsl_factory.objectNode()
        val _jsondsl_root: JsonBuilderContext = JsonBuilderContext(_jsondsl_root_node, _jsondsl_factory, jsonTreeParser)
        val project_jsondsl_value: JsonValueBuilderContext = _jsondsl_root.putContext("project")
        val project_jsondsl_obj: ObjectNode = project_jsondsl_value.factory.objectNode()
        val project_jsondsl_context: JsonBuilderContext = JsonBuilderContext(
            project_jsondsl_obj,
            project_jsondsl_value.factory,
            project_jsondsl_value.mapper
        )
        if (project != null) {
            project.jsonify_ProjectIdentifier(project_jsondsl_context, __service.registry)
        }
        project_jsondsl_value.nodeSetter(project_jsondsl_obj)
        val _jsondsl_result_node: JsonObject = JsonObjectWrapper(_jsondsl_root_node)
        __service.makeCallNotNull(
            "Projects",
            "getCollaboratorsProfiles",
            _jsondsl_result_node,
            true
        ) { json, registry -> getCollaboratorsProfilesResult(json, registry) }
    }
}
