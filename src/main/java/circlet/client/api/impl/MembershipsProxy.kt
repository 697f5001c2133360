package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Memberships
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.stringValue
import runtime.json.map
import runtime.json.intValue
import runtime.json.get
import runtime.json.asValue
import runtime.json.asObject
import runtime.json.asArray
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Client proxy for Memberships: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class MembershipsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Memberships {

    init {
        __service.registerVersion("Memberships", "2037e08c9d8e15cf1e46912115735cadaf664fa9")
    }

    override suspend fun approveMembershipRequests(membershipRequestIds: Array<String>, approved: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            putArray("membershipRequestIds") { membershipRequestIds.forEach { push(it) } }
            put("approved", approved)
        }
        __service.makeCall("Memberships", "approveMembershipRequests", payload, true)
    }

    override suspend fun createMembership(member: ProfileIdentifier, teamId: String, roleId: String, lead: Boolean, manager: ProfileIdentifier?, activeSince: KotlinXDateTime?, activeTill: KotlinXDateTime?, previousMembershipId: String?, requiresApproval: Boolean, customFieldValues: List<CustomFieldInputValue>?): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("member") { member.jsonify_ProfileIdentifier(this, __service.registry) }
            put("teamId", teamId)
            put("roleId", roleId)
            put("lead", lead)
            manager?.let { x -> put("manager") { x.jsonify_ProfileIdentifier(this, __service.registry) } }
            activeSince?.let { x -> put("activeSince", x.millis) }
            activeTill?.let { x -> put("activeTill", x.millis) }
            put("previousMembershipId", previousMembershipId)
            put("requiresApproval", requiresApproval)
            customFieldValues?.let { x -> putArray("customFieldValues") { x.forEach { item -> pushValue { value { item.jsonify_CustomFieldInputValue(this, __service.registry) } } } } }
        }
        __service.makeCallNotNull("Memberships", "createMembership", payload, true) { json, context -> json.parse_Ref_TD_Membership(context) }
    }

    override suspend fun deleteMembership(membershipId: String, delete: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipId", membershipId)
            put("delete", delete)
        }
        __service.makeCall("Memberships", "deleteMembership", payload, true)
    }

    override suspend fun deleteMembershipRequest(membershipRequestId: String): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipRequestId", membershipRequestId)
        }
        __service.makeCallNotNull("Memberships", "deleteMembershipRequest", payload, true) { json, context -> json.parse_Ref_TD_Membership(context) }
    }

    override suspend fun managerCandidates(batchInfo: BatchInfo, term: String, teamId: String?, excludedMemberId: String?): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("term", term)
            put("teamId", teamId)
            put("excludedMemberId", excludedMemberId)
        }
        __service.makeCallNotNull("Memberships", "managerCandidates", payload, true) { json, context -> json.parse_Batch_Ref_TD_MemberProfile(context) }
    }

    override suspend fun membership(membershipId: TeamMembershipIdentifier): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipId") { membershipId.jsonify_TeamMembershipIdentifier(this, __service.registry) }
        }
        __service.makeCallNotNull("Memberships", "membership", payload, true) { json, context -> json.parse_Ref_TD_Membership(context) }
    }


    override suspend fun membershipRequests(batchInfo: BatchInfo, teamId: String?, direct: Boolean?): Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            with(__argCtx) { "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            teamId?.let { __argCtx.put("teamId", it) }
            // A null direct omits the key. Only a non-null true or false is sent.
            direct?.let { __argCtx.put("direct", it) }
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCallNotNull("Memberships", "membershipRequests", __payload, true) { json, registry ->
                val batch = json.asObject()
                Batch(batch["next"]?.asValue()?.stringValue(), batch["totalCount"]?.asValue()?.intValue(), batch["data"]!!.asArray().map {
                    it.asObject()["first"]!!.parse_Ref_TD_MemberProfile(registry) to it.asObject()["second"]!!.parse_Ref_TD_Membership(registry)
                })
            }
        }
    }

    /**
     * Every nullable filter is omitted when null. The Boolean flags directTeams, directRoles and
     * withArchived are always sent, because they are not nullable.
     */

    override suspend fun memberships(batchInfo: BatchInfo, identifiers: List<TeamMembershipIdentifier>?, profiles: List<ProfileIdentifier>?, teams: List<String>?, directTeams: Boolean, roles: List<String>?, directRoles: Boolean, since: KotlinXDateTime?, till: KotlinXDateTime?, requiresApproval: Boolean?, withArchived: Boolean): Batch<Ref<TD_Membership>> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            identifiers?.let { x -> putArray("identifiers") { x.forEach { item -> pushValue { value { item.jsonify_TeamMembershipIdentifier(this, __service.registry) } } } } }
            profiles?.let { x -> putArray("profiles") { x.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } } }
            teams?.let { x -> putArray("teams") { x.forEach { push(it) } } }
            put("directTeams", directTeams)
            roles?.let { x -> putArray("roles") { x.forEach { push(it) } } }
            put("directRoles", directRoles)
            since?.let { x -> put("since", x.millis) }
            till?.let { x -> put("till", x.millis) }
            put("requiresApproval", requiresApproval)
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("Memberships", "memberships", payload, true) { json, context -> json.parse_Batch_Ref_TD_Membership(context) }
    }

    override suspend fun requestMembershipRevoke(membershipId: String, till: KotlinXDateTime): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipId", membershipId)
            put("till", till.millis)
        }
        __service.makeCall("Memberships", "requestMembershipRevoke", payload, true)
    }

    override suspend fun revokeMembership(membershipId: String, till: KotlinXDateTime?): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipId", membershipId)
            till?.let { x -> put("till", x.millis) }
        }
        __service.makeCall("Memberships", "revokeMembership", payload, true)
    }

    override suspend fun updateMembership(membershipId: String, teamId: String?, roleId: String?, lead: Boolean?, manager: KOption<out ProfileIdentifier>, activeSince: KOption<out KotlinXDateTime>, activeTill: KOption<out KotlinXDateTime>, requiresApproval: Boolean, customFieldValues: List<CustomFieldInputValue>?): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipId", membershipId)
            put("teamId", teamId)
            put("roleId", roleId)
            put("lead", lead)
            put("manager") { manager.jsonify_KOption_ProfileIdentifier(this, __service.registry) }
            put("activeSince") { activeSince.jsonify_KOption_ADateTime(this, __service.registry) }
            put("activeTill") { activeTill.jsonify_KOption_ADateTime(this, __service.registry) }
            put("requiresApproval", requiresApproval)
            customFieldValues?.let { x -> putArray("customFieldValues") { x.forEach { item -> pushValue { value { item.jsonify_CustomFieldInputValue(this, __service.registry) } } } } }
        }
        __service.makeCallNotNull("Memberships", "updateMembership", payload, true) { json, context -> json.parse_Ref_TD_Membership(context) }
    }

    override suspend fun updateMembershipRequest(membershipRequestId: String, approved: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("membershipRequestId", membershipRequestId)
            put("approved", approved)
        }
        __service.makeCall("Memberships", "updateMembershipRequest", payload, true)
    }
}
