package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

public class ProjectsProxy(private val __decorator : ApiDecorator) : Projects {

    /**
     * Sends the identifiers as one JSON object {"projects": [...]}, one call for the whole list.
     */
    override suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete> {
        return __decorator.decorateApiCall {
            // Gated on the BatchProjectCompleteQuerying flag, checked before any of the request
            // body is built.
            check(Projects.Flags.BatchProjectCompleteQuerying, __service)
            val __factory = JsonNodeFactory(false)
            val __root_node = __factory.objectNode()
            val __builder = JsonBuilderContext(__root_node, __factory, jsonTreeParser)
            val __builder_projects_array = __builder.__factory.arrayNode()
            // The array is attached to the root before it is filled, so an empty list still sends
            // "projects": [].
            __builder.__node.set<JsonNode>("projects", __builder_projects_array)
            val __builder_projects_array_builder = JsonArrayBuilderContext(__builder_projects_array, __builder.__factory, __builder.__mapper)
            for (__builder_projects_array_item in projects) {
                val __builder_projects_array_item_builder = __builder_projects_array_builder.pushContext()
                val __builder_projects_array_item_builder_node = __builder_projects_array_item_builder.factory.objectNode()
                val __builder_projects_array_item_builder_context = JsonBuilderContext(__builder_projects_array_item_builder_node, __builder_projects_array_item_builder.factory, __builder_projects_array_item_builder.mapper)
                __builder_projects_array_item.jsonify_ProjectIdentifier(__builder_projects_array_item_builder_context, __service.registry)

                // Stores the filled object in this item's array slot; it must come after
                // jsonify_ProjectIdentifier has written the fields.
                __builder_projects_array_item_builder.nodeSetter(__builder_projects_array_item_builder_node)
            }
            __service.makeCallNotNull("Projects", "completeProjects", JsonObjectWrapper(__root_node), true) { __json, __registry ->
                __json.parse_List_PR_ProjectComplete(__registry)
            }
        }
    }

    override suspend fun createProject(
        key: ProjectKey,
        name: String,
        description: String?,
        `private`: Boolean,
        tags: List<String>,
        icon: String?
    ): Ref<PR_Project> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root_node = __factory.objectNode()
            val __builder = JsonBuilderContext(__root_node, __factory, jsonTreeParser)
            val __builder_key_builder = __builder.putContext("key")
            val __builder_key_builder_node = __builder_key_builder.factory.objectNode()
            val __builder_key_builder_context = JsonBuilderContext(__builder_key_builder_node, __builder_key_builder.factory, __builder_key_builder.mapper)
            if (key != null) {
                key.jsonify_ProjectKey(__builder_key_builder_context, __service.registry)
            }
            __builder_key_builder.nodeSetter(__builder_key_builder_node)
            __builder.put<String>("name", name)
            // A null description is left out of the body rather than sent as a JSON null.
            if (description != null) {
                __builder.put<String>("description", description)
            }
            __builder.put<Boolean>("private", `private`)
            val __builder_tags_array = __builder.__factory.arrayNode()
            // Tags are always sent; no tags gives "tags": [].
            __builder.__node.set<JsonNode>("tags", __builder_tags_array)
            val __builder_tags_array_builder = JsonArrayBuilderContext(__builder_tags_array, __builder.__factory, __builder.__mapper)
            for (__builder_tags_array_item in tags) {
            __builder_tags_array_builder.push(__builder_tags_array_item)
            }
            // The icon flag is checked only when an icon is given, so creating a project without
            // an icon never depends on AddProjectIconOnCreation.
            if (icon != null) {
                check(Projects.Flags.AddProjectIconOnCreation, __service)
                __builder.put<String>("icon", icon)
            }
            __service.makeCallNotNull("Projects", "createProject", JsonObjectWrapper(__root_node), true) { __json, __registry ->
                __json.parse_Ref_PR_Project(__registry)
            }
        }
    }
}
