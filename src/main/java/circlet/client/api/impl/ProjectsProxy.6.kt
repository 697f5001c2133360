package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {

    override suspend fun deleteProject (project: ProjectIdentifier): Unit {
        __decorator.decorateApiCall {

            // --- Json payload builder code
            val __factory:com.fasterxml.jackson.databind.node.JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __value__:ObjectNode = __factory.objectNode()
            val __bc_0:JsonBuilderContext = JsonBuilderContext(__value__, __factory, jsonTreeParser)
            // Runs exactly once; the loop only scopes the builder locals, so names like __bc can
            // be reused.
            do {
                val __bc:JsonValueBuilderContext = __bc_0.putContext("project")
                val __on7_1:ObjectNode = __bc.factory.objectNode()
                val __bc_1:JsonBuilderContext = JsonBuilderContext(__on7_1, __bc.factory, __bc.mapper)
                // `project` sub-json serializer
                (project?.run { project.jsonify_ProjectIdentifier(__bc_1, __service.registry) })
                // The sub-object is attached under "project" only after the identifier serializer
                // has filled it.
                __bc.nodeSetter(__on7_1)
            } while (false)
            // --- Json payload
            val __payload:JsonObject = JsonObjectWrapper(__value__)

            // The response body is not parsed, since this call returns Unit.
            __service.makeCall("Projects", "deleteProject", __payload, true)
        }
    }

    override suspend fun editProject (project: ProjectIdentifier, key: ProjectKey?, name: String?, description: String?, private: Boolean?, tags: List<String /* = kotlin.String */>?, icon: KOption<String?>): Ref<PR_Project> {
        return __decorator.decorateApiCall {

            // --- Json payload builder code
            val __factory:com.fasterxml.jackson.databind.node.JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __value__:ObjectNode = __factory.objectNode()
            val __bc_2:JsonBuilderContext = JsonBuilderContext(__value__, __factory, jsonTreeParser)
            do {
                val __bc:JsonValueBuilderContext = __bc_2.putContext("project")
                val __on8_1:ObjectNode = __bc.factory.objectNode()
                val __bc_1:JsonBuilderContext = JsonBuilderContext(__on8_1, __bc.factory, __bc.mapper)
                // `project` sub-json serializer
                (project?.run { project.jsonify_ProjectIdentifier(__bc_1, __service.registry) })
                __bc.nodeSetter(__on8_1)
                (key?.run {
                val __bc:JsonValueBuilderContext = __bc_2.putContext("key")
                val __on9_2:ObjectNode = __bc.factory.objectNode()
                val __bc_1:JsonBuilderContext = JsonBuilderContext(__on9_2, __bc.factory, __bc.mapper)
                // `key` sub-json serializer
                key.jsonify_ProjectKey(__bc_1, __service.registry)
                __bc.nodeSetter(__on9_2)
                })
                (name?.run {
                __bc_2.put("name", name)
                })
                (description?.run {
                __bc_2.put("description", description)
                })
                (private?.run {
                __bc_2.put("private", private)
                })
                (tags?.run {
                val __an0_2:ArrayNode = __bc_2.__factory.arrayNode()
                // The array is attached before it is filled; pushes after this still appear in the
                // payload. An empty list sends [] instead of omitting "tags".
                __bc_2.__node.set<JsonNode>("tags", __an0_2)
                val __ab2_2:JsonArrayBuilderContext =JsonArrayBuilderContext(__an0_2, __bc_2.__factory, __bc_2.__mapper)
                for (it in tags) { do {__ab2_2.push(it)} while(false) }
                })
                // Unlike the fields above, "icon" is always written because the KOption parameter
                // is never null; its serializer decides what goes inside the object.
                val __bc_6:JsonValueBuilderContext = __bc_2.putContext("icon")
                val __on10_1:ObjectNode = __bc_6.factory.objectNode()
                val __bc_7:JsonBuilderContext = JsonBuilderContext(__on10_1, __bc_6.factory, __bc_6.mapper)
                // `icon` sub-json serializer
                (icon?.run { icon.jsonify_KOption_StringNullable(__bc_7, __service.registry) })
                __bc_6.nodeSetter(__on10_1)
            } while (false)
            // --- Json payload
            val __payload:JsonObject = JsonObjectWrapper(__value__)

            // The response must be non-null and is parsed into a Ref to the edited project.
            __service.makeCallNotNull("Projects", "editProject", __payload, true) { __json, __registry -> __json.parse_Ref_PR_Project(__registry) }
        }
    }
}
