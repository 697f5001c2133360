@file:OptIn(runtime.LowLevelApi::class)

package circlet.client.api.impl

import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

internal data class ProjectTeamProxy(
    val __service : ApiService,
    override val __decorator: ApiDecorator) : ProjectTeam {
    // Checks the NewMembers flag, builds the request payload and sends it through the decorator.
    override suspend fun updateTeamParticipant(project: circlet.client.api.ProjectIdentifier, team: circlet.client.api.td.TeamIdentifier, addRoles: kotlin.collections.List<circlet.client.api.ProjectRoleIn>, removeRoles: kotlin.collections.List<circlet.client.api.ProjectRoleIn>): Unit = __decorator.decorateApiCall {
        val __function: String = "updateTeamParticipant"
        val __interface: String = "ProjectTeam"

        // The call is rejected before any payload is built unless the NewMembers flag passes for
        // this service.
        check(ProjectTeam.Flags.NewMembers, __service)

        val __factory: com.fasterxml.jackson.databind.node.JsonNodeFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val __rootNode: com.fasterxml.jackson.databind.node.ObjectNode = __factory.objectNode()
        val __rootCtx = runtime.json.JsonBuilderContext(__node = __rootNode, __factory = __factory, __mapper = runtime.json.jsonTreeParser)
        
        run {
            val child = __rootCtx.putContext("project")
            val node = child.factory.objectNode()
            val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
            // project is non-nullable, so this test always passes; the "project" key is set either
            // way, to an empty object at least.
            if (project != null) {
                project.jsonify_ProjectIdentifier(ctx, __service.registry)
            }
            // The nested object is attached only after jsonify has filled it, so the root never
            // holds a half-built entry.
            child.nodeSetter(node)
        }
        
        run {
            val child = __rootCtx.putContext("team")
            val node = child.factory.objectNode()
            val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
            if (team != null) {
                team.jsonify_TeamIdentifier(ctx, __service.registry)
            }
            child.nodeSetter(node)
        }
        
        run {
            val arrayNode = __rootCtx.__factory.arrayNode()
            // The array is attached before it is filled; an empty addRoles list still sends
            // "addRoles": [] rather than leaving the key out.
            __rootCtx.__node.set<com.fasterxml.jackson.databind.node.ArrayNode>("addRoles", arrayNode)
            val arrayCtx = runtime.json.JsonArrayBuilderContext(arrayNode, __rootCtx.__factory, __rootCtx.__mapper)
            addRoles.forEach {
                val child = arrayCtx.pushContext()
                val node = child.factory.objectNode()
                val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
                // Each role becomes its own object in the array, in list order; duplicates are
                // kept as separate entries.
                it.jsonify_ProjectRoleIn(ctx, __service.registry)
                child.nodeSetter(node)
            }
        }
        
        run {
            val arrayNode = __rootCtx.__factory.arrayNode()
            // As with addRoles, an empty removeRoles list is sent as an empty array.
            __rootCtx.__node.set<com.fasterxml.jackson.databind.node.ArrayNode>("removeRoles", arrayNode)
            val arrayCtx = runtime.json.JsonArrayBuilderContext(arrayNode, __rootCtx.__factory, __rootCtx.__mapper)
            removeRoles.forEach {
                val child = arrayCtx.pushContext()
                val node = child.factory.objectNode()
                val ctx = runtime.json.JsonBuilderContext(node, child.factory, child.mapper)
                it.jsonify_ProjectRoleIn(ctx, __service.registry)
                child.nodeSetter(node)
            }
        }
        
        val __payload: runtime.json.JsonObject = runtime.json.JsonObjectWrapper(__rootNode)
        
        // Unit is the expected result type, so only success or failure of the call reaches the
        // caller.
        return@decorateApiCall __service.makeCall<kotlin.Unit>(__interface, __function, __payload, true)
    }

}
