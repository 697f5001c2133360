package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy for ProjectTeam: each call serializes its arguments into a JSON
// payload and sends it to the service through the API decorator.
private class ProjectTeamProxy(private val __decorator: ApiDecorator) : ProjectTeam {
    override public suspend fun findMembers(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val jsondoc1: JsonObject = run {
            // `JsonNodeFactory(false)` keeps decimal values exactly as given rather than
            // normalizing them, e.g. 1.50 is not shortened to 1.5.
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("project").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder = JsonBuilderContext(objNode, factory, mapper)
                    // The `?.let` never skips for the non-null parameter, so "project" always
                    // holds the serialized identifier.
                    project?.let { it.jsonify_ProjectIdentifier(_childBuilder, get__service().registry) }
                    nodeSetter(objNode)
                }
                putContext("batchInfo").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder_ = JsonBuilderContext(objNode, factory, mapper)
                    batchInfo?.let { it.jsonify_BatchInfo(_childBuilder_, get__service().registry) }
                    nodeSetter(objNode)
                }
                // A null query leaves the "query" key out rather than writing a JSON null.
                query?.let { put("query", it) }
            }
            JsonObjectWrapper(rootNode)
        }
        val _service = get__service()
        // The first two arguments must match the service and method names on the server side; the
        // parser turns the response into a Batch of member refs using the call's registry.
        _service.makeCallNotNull("ProjectTeam", "findMembers", jsondoc1, true) { response, registry ->
            response.parse_Batch_Ref_TD_MemberProfile(registry)
        }
    }

    override public suspend fun getAllParticipantTeams(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantTeamOnProject> = __decorator.decorateApiCall {
        // Fails before any payload is built when the service does not report the
        // ProjectTeam.Flags.NewMembers flag, so older services are never sent this call.
        check(ProjectTeam.Flags.NewMembers, get__service())
        val jsondoc1: JsonObject = run {
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                // Keys are written in parameter order, batchInfo before project here, and
                // findMembers writes them the other way round.
                putContext("batchInfo").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder = JsonBuilderContext(objNode, factory, mapper)
                    batchInfo?.let { it.jsonify_BatchInfo(_childBuilder, get__service().registry) }
                    nodeSetter(objNode)
                }
                putContext("project").apply {
                    val objNode = factory.objectNode()
                    val _childBuilder_ = JsonBuilderContext(objNode, factory, mapper)
                    project?.let { it.jsonify_ProjectIdentifier(_childBuilder_, get__service().registry) }
                    nodeSetter(objNode)
                }
                // A null role omits the "role" key entirely, while project and batchInfo below
                // always get an object node, even if empty.
                role?.let {
                    putContext("role").apply {
                        val objNode = factory.objectNode()
                        val _childBuilder__ = JsonBuilderContext(objNode, factory, mapper)
                        it.jsonify_ProjectRoleIn(_childBuilder__, get__service().registry)
                        nodeSetter(objNode)
                    }
                }
                query?.let { put("query", it) }
            }
            JsonObjectWrapper(rootNode)
        }
        val _service = get__service()
        _service.makeCallNotNull("ProjectTeam", "getAllParticipantTeams", jsondoc1, true) { response, registry ->
            response.parse_Batch_ParticipantTeamOnProject(registry)
        }
    }

}
