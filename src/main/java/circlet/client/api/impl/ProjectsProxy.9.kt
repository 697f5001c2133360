package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityType
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Proxy for the Projects API: suspending calls that build their JSON payloads
 * and send them through the API decorator.
 */
@Suppress("SENSELESS_COMPARISON")
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun getMembersByAvailability(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        type: MemberAvailabilityType,
        date: KotlinXDate,
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val flags = Projects.Flags.BatchProjectMembersByAvailability
            // Checked against the service before any JSON is built, so this flag's check always
            // precedes the payload work and the call.
            flags.check(this@ProjectsProxy.__service)
            val __from = this@ProjectsProxy
            val factory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = factory.objectNode()
            val _jBuilder = JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            run {
                val _jBuilder = _jBuilder.putContext("batchInfo")
                val node = _jBuilder.factory.objectNode()
                val _jBuilder_nested = JsonBuilderContext(node, _jBuilder.factory, _jBuilder.mapper)
                // The comparison is suppressed as senseless, yet a null batchInfo can still
                // arrive; an empty object is then still set under "batchInfo".
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(_jBuilder_nested,
                        __from.__service.registry
                    )
                }
                // The nested object is filled first and attached last, so the parent holds it only
                // after jsonify_BatchInfo has finished.
                _jBuilder.nodeSetter(node)
            }
            run {
                val _jBuilder = _jBuilder.putContext("project")
                val node = _jBuilder.factory.objectNode()
                val _jBuilder_nested = JsonBuilderContext(node, _jBuilder.factory, _jBuilder.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(_jBuilder_nested,
                        __from.__service.registry
                    )
                }
                _jBuilder.nodeSetter(node)
            }
            run {
                val _jBuilder = _jBuilder.putContext("type")
                // Unlike the other arguments, type is written straight into the "type" context
                // with no wrapping object; a null type writes nothing here.
                if (type != null) {
                    type.jsonify_MemberAvailabilityType(_jBuilder,
                        __from.__service.registry
                    )
                }
            }
            // The date goes through internalCompat rather than into a nested object.
            _jBuilder.put("date", date.internalCompat)
            val __params: JsonObject = JsonObjectWrapper(__rootNode)
            this@ProjectsProxy.__service.makeCallNotNull(
                "Projects",
                "getMembersByAvailability",
                __params,
                true
            ) { __json, __registry ->
                __json.parse_Batch_Ref_TD_MemberProfile(__registry)
            }
        }
    }

    override suspend fun getMembersAvailabilityStats(
        projects: List<ProjectIdentifier>,
        date: KotlinXDate,
    ): List<PR_ProjectMemberAvailabilityStats> {
        return __decorator.decorateApiCall {
            val flags = Projects.Flags.ProjectMemberAvailabilityStats
            flags.check(this@ProjectsProxy.__service)
            val __from = this@ProjectsProxy
            val factory = JsonNodeFactory(false)
            val __rootNode: ObjectNode = factory.objectNode()
            val _jBuilder = JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            run {
                val array = _jBuilder.__factory.arrayNode()
                // The array is attached before it is filled, so an empty projects list still sends
                // "projects": [].
                _jBuilder.__node.set<JsonNode>("projects", array)
                val arrayContext = JsonArrayBuilderContext(array, _jBuilder.__factory, _jBuilder.__mapper)
                for (arrItem in projects) {
                    val _jBuilder = arrayContext.pushContext()
                    val node = _jBuilder.factory.objectNode()
                    val _jBuilder_nested = JsonBuilderContext(node, _jBuilder.factory, _jBuilder.mapper)
                    // List items get no null guard, unlike the single arguments above.
                    arrItem.jsonify_ProjectIdentifier(_jBuilder_nested,
                        __from.__service.registry
                    )
                    // Each item's object is attached in list order, so the server sees projects in
                    // the caller's order.
                    _jBuilder.nodeSetter(node)
                }
            }
            _jBuilder.put("date", date.internalCompat)
            val __params: JsonObject = JsonObjectWrapper(__rootNode)
            // The response must be a JSON array; each element becomes one stats entry, in the
            // order returned.
            this@ProjectsProxy.__service.makeCallNotNull(
                "Projects",
                "getMembersAvailabilityStats",
                __params,
                true
            ) { __json, __registry ->
                __json.getArray().map { it.parse_PR_ProjectMemberAvailabilityStats(__registry) }
            }
        }
    }

}
