/*
 * Implements the InvitationLinks client API by turning each method's arguments into a JSON object
 * and sending it through the ApiService under the service name InvitationLinks and the method's
 * own name. Every method runs inside the ApiDecorator's decorateApiCall and builds a fresh Jackson
 * ObjectNode tree through a JsonBuilderContext. It then wraps the root in a JsonObjectWrapper and
 * hands it to makeCallNotNull, whose lambda parses the reply with the registry, or to makeCall
 * when the method returns Unit. Nested values are written by jsonify_ helpers into child contexts
 * opened with putContext or pushContext. The init block registers a version string for the service
 * name when the proxy is built.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.AcceptedInvitationLink
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.invite.InvitationLinks
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds the service that performs calls and the decorator that wraps them, both supplied by the
 * caller and shared by all six methods, with no other state kept between calls.
 */
internal class InvitationLinksProxy(val __service : ApiService, val __decorator : ApiDecorator) : InvitationLinks {
    /**
     * Fetches a page of accepted invitations. The payload always carries a batchInfo object and
     * carries invitationLinkId only when it is non-null, so a null id sends a request with
     * batchInfo alone.
     */
    @Suppress("UNUSED_VARIABLE")
    override suspend fun acceptedInvitationLinks(batchInfo: BatchInfo, invitationLinkId: String?): Batch<AcceptedInvitationLink> =
        __decorator.decorateApiCall {
            // Each call builds its own factory and root node here, so no JSON tree is shared
            // between calls made on one proxy.
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __rootNode = __jsonNodeFactory.objectNode()
            // The context pairs the root with the factory and jsonTreeParser; put writes a field
            // straight on the root, and putContext opens a child slot for nested values.
            val __context = JsonBuilderContext(__rootNode, __jsonNodeFactory, jsonTreeParser)
            run {
                // The inner __context shadows the outer one only inside this run block, so writes
                // here go into the batchInfo slot and the outer context is untouched afterwards.
                val __context = __context.putContext("batchInfo")
                run {
                    // A separate ObjectNode is filled through its own context and only then
                    // attached by nodeSetter, so an object sits under batchInfo even if jsonify
                    // writes no fields into it.
                    val node = __context.factory.objectNode()
                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(context, __service.registry)
                    }
                    __context.nodeSetter(node)
                    context
                }
            }
            if (invitationLinkId != null) {
                // The flag check runs only when filtering by link id is requested, and before the
                // id is written; a call without an id never consults AcceptedInvitationsByLinkId.
                check(InvitationLinks.Flags.AcceptedInvitationsByLinkId, __service)
                __context.put("invitationLinkId", invitationLinkId)
            }
            // The wrapper is made only after every field is written, so the payload holds the
            // finished root.
            val __payload = JsonObjectWrapper(__rootNode)
            // Sends the payload to InvitationLinks.acceptedInvitationLinks, and the lambda turns
            // the reply JSON into a Batch of AcceptedInvitationLink using the service registry.
            __service.makeCallNotNull(
                "InvitationLinks",
                "acceptedInvitationLinks",
                __payload,
                true
            ) { __json, __registry ->
                __json.parse_Batch_AcceptedInvitationLink(__registry)
            }
        }

    /**
     * Creates a link and returns the reply parsed as a pair of a String and the new
     * InvitationLink. Name, expiresAt and inviteeLimit are always sent, while each nullable scope
     * field is left out of the payload when null.
     */
    @Suppress("UNUSED_VARIABLE")
    override suspend fun createInvitationLink(name: String, expiresAt: KotlinXDateTime, inviteeLimit: Int, team: String?, role: String?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, globalRole: GlobalRole?): Pair<String, InvitationLink> =
        __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __rootNode = __jsonNodeFactory.objectNode()
            val __context = JsonBuilderContext(__rootNode, __jsonNodeFactory, jsonTreeParser)
            __context.put("name", name)
            // The expiry goes out as the number produced by millis rather than as a nested date
            // object.
            __context.put("expiresAt", expiresAt.millis)
            __context.put("inviteeLimit", inviteeLimit)
            // Team and role are plain strings written only when present, so passing null omits the
            // key instead of sending a JSON null.
            if (team != null) {
                __context.put("team", team)
            }
            if (role != null) {
                __context.put("role", role)
            }
            if (project != null) {
                // Project is an object, so it gets its own ObjectNode, which
                // jsonify_ProjectIdentifier fills and nodeSetter attaches under project.
                run {
                    val __context = __context.putContext("project")
                    run {
                        val node = __context.factory.objectNode()
                        val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                        project.jsonify_ProjectIdentifier(context, __service.registry)
                        __context.nodeSetter(node)
                        context
                    }
                }
            }
            if (projectRole != null) {
                run {
                    val __context = __context.putContext("projectRole")
                    // Unlike project, the role is written straight into the child context from
                    // putContext with no intermediate node, and jsonify_ProjectTeamRole decides
                    // what is stored under projectRole.
                    projectRole.jsonify_ProjectTeamRole(__context, __service.registry)
                }
            }
            if (globalRole != null) {
                run {
                    val __context = __context.putContext("globalRole")
                    // Written the same way as projectRole, directly into the child slot opened
                    // under globalRole.
                    globalRole.jsonify_GlobalRole(__context, __service.registry)
                }
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // The reply must be non-null and is parsed into the String and InvitationLink pair
            // that the method returns.
            __service.makeCallNotNull(
                "InvitationLinks",
                "createInvitationLink",
                __payload,
                true
            ) { __json, __registry ->
                __json.parse_Pair_String_InvitationLink(__registry)
            }
        }

    /**
     * Deletes one link by sending invitationLinkId as the only field; makeCall is used because no
     * reply value is parsed.
     */
    @Suppress("UNUSED_VARIABLE")
    override suspend fun deleteInvitationLink(invitationLinkId: String) : Unit =
        __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __rootNode = __jsonNodeFactory.objectNode()
            val __context = JsonBuilderContext(__rootNode, __jsonNodeFactory, jsonTreeParser)
            __context.put("invitationLinkId", invitationLinkId)
            val __payload = JsonObjectWrapper(__rootNode)
            __service.makeCall(
                "InvitationLinks",
                "deleteInvitationLink",
                __payload,
                true
            )
        }

    /**
     * Returns references to link records rather than full links. Unlike invitationLinks, the
     * InvitationLinkRefs flag check runs first, before any JSON is built, whatever arguments are
     * given.
     */
    @Suppress("UNUSED_VARIABLE")
    override suspend fun invitationLinkRefs(batchInfo: BatchInfo, withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?): Batch<Ref<InvitationLinkRecord>> =
        __decorator.decorateApiCall {
            check(InvitationLinks.Flags.InvitationLinkRefs, __service)
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __rootNode = __jsonNodeFactory.objectNode()
            val __context = JsonBuilderContext(__rootNode, __jsonNodeFactory, jsonTreeParser)
            run {
                val __context = __context.putContext("batchInfo")
                run {
                    val node = __context.factory.objectNode()
                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(context, __service.registry)
                    }
                    __context.nodeSetter(node)
                    context
                }
            }
            // WithDeleted is a non-null Boolean, so the key is always present, false included.
            __context.put("withDeleted", withDeleted)
            // A null projects list omits the key, while an empty list still writes projects as an
            // empty array; the filter arrays are set directly on the root node instead of through
            // putContext.
            if (projects != null) {
                val __currentContext = __context
                __currentContext.__node.set<JsonNode>(
                    "projects",
                    __currentContext.__factory.arrayNode().apply {
                        // ArrayContext appends to the new ArrayNode, and each project gets a slot
                        // from pushContext plus a fresh ObjectNode, so two projects yield a
                        // two-element array of objects in list order.
                        val arrayContext = JsonArrayBuilderContext(this, __currentContext.__factory, __currentContext.__mapper)
                        projects.forEach { elem ->
                            run {
                                val __context = arrayContext.pushContext()
                                run {
                                    val node = __context.factory.objectNode()
                                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                                    elem.jsonify_ProjectIdentifier(context, __service.registry)
                                    __context.nodeSetter(node)
                                    context
                                }
                            }
                        }
                    }
                )
            }
            if (teams != null) {
                val __currentContext = __context
                __currentContext.__node.set<JsonNode>(
                    "teams",
                    __currentContext.__factory.arrayNode().apply {
                        // Team entries are plain strings pushed directly, so listOf("a", "b")
                        // becomes the array ["a", "b"].
                        val arrayContext = JsonArrayBuilderContext(this, __currentContext.__factory, __currentContext.__mapper)
                        teams.forEach { elem ->
                            arrayContext.push(elem)
                        }
                    }
                )
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // The reply is parsed as a Batch of Ref values pointing at InvitationLinkRecord.
            __service.makeCallNotNull(
                "InvitationLinks",
                "invitationLinkRefs",
                __payload,
                true
            ) { __json, __registry ->
                __json.parse_Batch_Ref_InvitationLinkRecord(__registry)
            }
        }

    /**
     * Builds the same request shape as invitationLinkRefs, but the reply is parsed as full
     * InvitationLink values and the InvitationLinksByProjectAndTeam flag is checked only when a
     * projects or teams filter is given.
     */
    @Suppress("UNUSED_VARIABLE")
    override suspend fun invitationLinks(batchInfo: BatchInfo, withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?): Batch<InvitationLink> =
        __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __rootNode = __jsonNodeFactory.objectNode()
            val __context = JsonBuilderContext(__rootNode, __jsonNodeFactory, jsonTreeParser)
            run {
                val __context = __context.putContext("batchInfo")
                run {
                    val node = __context.factory.objectNode()
                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(context, __service.registry)
                    }
                    __context.nodeSetter(node)
                    context
                }
            }
            __context.put("withDeleted", withDeleted)
            if (projects != null) {
                // The check runs before the array is written. When both filters are given it runs
                // twice, once per filter, and with neither filter it is skipped.
                check(InvitationLinks.Flags.InvitationLinksByProjectAndTeam, __service)
                val __currentContext = __context
                __currentContext.__node.set<JsonNode>(
                    "projects",
                    __currentContext.__factory.arrayNode().apply {
                        val arrayContext = JsonArrayBuilderContext(this, __currentContext.__factory, __currentContext.__mapper)
                        projects.forEach { elem ->
                            run {
                                val __context = arrayContext.pushContext()
                                run {
                                    val node = __context.factory.objectNode()
                                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                                    elem.jsonify_ProjectIdentifier(context, __service.registry)
                                    __context.nodeSetter(node)
                                    context
                                }
                            }
                        }
                    }
                )
            }
            if (teams != null) {
                check(InvitationLinks.Flags.InvitationLinksByProjectAndTeam, __service)
                val __currentContext = __context
                __currentContext.__node.set<JsonNode>(
                    "teams",
                    __currentContext.__factory.arrayNode().apply {
                        val arrayContext = JsonArrayBuilderContext(this, __currentContext.__factory, __currentContext.__mapper)
                        teams.forEach { elem ->
                            arrayContext.push(elem)
                        }
                    }
                )
            }
            val __payload = JsonObjectWrapper(__rootNode)
            __service.makeCallNotNull(
                "InvitationLinks",
                "invitationLinks",
                __payload,
                true
            ) { __json, __registry ->
                __json.parse_Batch_InvitationLink(__registry)
            }
        }

    /**
     * Sends a partial update. The id is always sent, name, expiresAt, inviteeLimit and projectRole
     * only when non-null, while team, position and project are KOption values written as objects
     * under their keys.
     */
    @Suppress("UNUSED_VARIABLE")
    override suspend fun updateInvitationLink(invitationLinkId: String, name: String?, expiresAt: KotlinXDateTime?, inviteeLimit: Int?, team: KOption<String>, position: KOption<String>, project: KOption<ProjectIdentifier?>, projectRole: ProjectTeamRole?) : Unit =
        __decorator.decorateApiCall {
            val __jsonNodeFactory = JsonNodeFactory(false)
            val __rootNode = __jsonNodeFactory.objectNode()
            val __context = JsonBuilderContext(__rootNode, __jsonNodeFactory, jsonTreeParser)
            __context.put("invitationLinkId", invitationLinkId)
            if (name != null) {
                __context.put("name", name)
            }
            if (expiresAt != null) {
                __context.put("expiresAt", expiresAt.millis)
            }
            if (inviteeLimit != null) {
                __context.put("inviteeLimit", inviteeLimit)
            }
            // Because team is a non-null KOption, this block always attaches a team object, whose
            // contents come from jsonify_KOption_StringNullable.
            run {
                val __context = __context.putContext("team")
                run {
                    val node = __context.factory.objectNode()
                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                    if (team != null) {
                        team.jsonify_KOption_StringNullable(context, __service.registry)
                    }
                    __context.nodeSetter(node)
                    context
                }
            }
            // Position goes through the same KOption string writer as team, so the two keys share
            // one shape.
            run {
                val __context = __context.putContext("position")
                run {
                    val node = __context.factory.objectNode()
                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                    if (position != null) {
                        position.jsonify_KOption_StringNullable(context, __service.registry)
                    }
                    __context.nodeSetter(node)
                    context
                }
            }
            // Project uses the KOption writer for a nullable ProjectIdentifier, so the option's
            // inner value may itself be null.
            run {
                val __context = __context.putContext("project")
                run {
                    val node = __context.factory.objectNode()
                    val context = JsonBuilderContext(node, __context.factory, __context.mapper)
                    if (project != null) {
                        project.jsonify_KOption_ProjectIdentifierNullable(context, __service.registry)
                    }
                    __context.nodeSetter(node)
                    context
                }
            }
            // ProjectRole is a plain nullable, so null leaves the key out of the update entirely.
            if (projectRole != null) {
                run {
                    val __context = __context.putContext("projectRole")
                    projectRole.jsonify_ProjectTeamRole(__context, __service.registry)
                }
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // MakeCall is used because the method returns Unit and no reply is parsed.
            __service.makeCall(
                "InvitationLinks",
                "updateInvitationLink",
                __payload,
                true
            )
        }

    /**
     * Runs once per proxy instance during construction, so the fixed version string is registered
     * for the InvitationLinks service name before any method on this instance can send a call.
     */
    init {
        __service.registerVersion("InvitationLinks", "e80968e5137ed28f06be48f60333d9d50a2ea5e6")
    }
}
