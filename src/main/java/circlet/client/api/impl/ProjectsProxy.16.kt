package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Projects
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements Projects by packing each method's arguments into one JSON object and sending it
 * through __service under the service name "Projects".
 */
internal class ProjectsProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Projects {

    public override suspend fun projectsByMember(batchInfo: BatchInfo, member: ProfileIdentifier): Batch<Ref<PR_Project>> {
        // The decorator wraps both the request building and the call.
        return this.__decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val objectNode = nodeFactory.objectNode()
            val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, jsonTreeParser)
            run {
                // Inside this block objectNode and jsonBuilderContext shadow the outer ones, so
                // the call below must stay outside it to send the whole request.
                val context = jsonBuilderContext.putContext("batchInfo")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                // Puts the nested object under the "batchInfo" key of the request.
                context.nodeSetter(objectNode)
            }
            run {
                val context = jsonBuilderContext.putContext("member")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (member != null) member.jsonify_ProfileIdentifier(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                context.nodeSetter(objectNode)
            }
            // The body holds the keys "batchInfo" and "member", and the reply is parsed as a batch
            // of project refs.
            this.__service.makeCallNotNull("Projects", "projectsByMember", JsonObjectWrapper(objectNode), true) { json, registry ->
                json.parse_Batch_Ref_PR_Project(registry)
            }
        }
    }

    /**
     * Same request shape as projectsByMember, with "team" in place of "member".
     */
    public override suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>> {
        return this.__decorator.decorateApiCall {
            val nodeFactory = JsonNodeFactory(false)
            val objectNode = nodeFactory.objectNode()
            val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, jsonTreeParser)
            run {
                val context = jsonBuilderContext.putContext("batchInfo")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                context.nodeSetter(objectNode)
            }
            run {
                val context = jsonBuilderContext.putContext("team")
                val objectNode = context.factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(objectNode, context.factory, context.mapper)
                run {
                    if (team != null) team.jsonify_TeamIdentifier(jsonBuilderContext, this@ProjectsProxy.__service.registry)
                }
                context.nodeSetter(objectNode)
            }
            this.__service.makeCallNotNull("Projects", "projectsByTeam", JsonObjectWrapper(objectNode), true) { json, registry ->
                json.parse_Batch_Ref_PR_Project(registry)
            }
        }
    }

}
