package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Memberships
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
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.json.stringValue
import runtime.json.map
import runtime.json.intValue
import runtime.json.get
import runtime.json.asValue
import runtime.json.asObject
import runtime.json.asArray

/**
 * Implements Memberships by packing each call's arguments into one JSON object and sending it to
 * the service under the "Memberships" name and the method's own name.
 */
internal class MembershipsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Memberships {

    init {
        // Runs once per instance at construction, so the version is registered before any call
        // from this proxy is made.
        __service.registerVersion("Memberships", "2037e08c9d8e15cf1e46912115735cadaf664fa9")
    }

    override suspend fun approveMembershipRequests(membershipRequestIds: Array<String>, approved: Boolean) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            with(__argCtx) {
                "membershipRequestIds".putArray {
                    membershipRequestIds.forEach { push(it) }
                }
            }
            __argCtx.put("approved", approved)
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCall("Memberships", "approveMembershipRequests", __payload, true)
        }
    }

    override suspend fun createMembership(member: ProfileIdentifier, teamId: String, roleId: String, lead: Boolean, manager: ProfileIdentifier?, activeSince: KotlinXDateTime?, activeTill: KotlinXDateTime?, previousMembershipId: String?, requiresApproval: Boolean, customFieldValues: List<CustomFieldInputValue>?): Ref<TD_Membership> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            // Structured arguments are nested as JSON values built by their own jsonify function,
            // and these functions share the service registry.
            with(__argCtx) { "member".putValue { value { member.jsonify_ProfileIdentifier(this, __service.registry) } } }
            __argCtx.put("teamId", teamId)
            __argCtx.put("roleId", roleId)
            __argCtx.put("lead", lead)
            manager?.let { with(__argCtx) { "manager".putValue { value { it.jsonify_ProfileIdentifier(this, __service.registry) } } } }
            // A null optional is left out of the object entirely rather than sent as a JSON null.
            // Dates are sent as the number getMillis returns.
            activeSince?.let { __argCtx.put("activeSince", it.millis) }
            activeTill?.let { __argCtx.put("activeTill", it.millis) }
            previousMembershipId?.let { __argCtx.put("previousMembershipId", it) }
            __argCtx.put("requiresApproval", requiresApproval)
            // A null list omits the key. An empty list is still sent, as an empty array, so the
            // two cases stay distinguishable on the wire.
            customFieldValues?.let { with(__argCtx) { "customFieldValues".putArray { it.forEach { pushValue { value { it.jsonify_CustomFieldInputValue(this, __service.registry) } } } } } }
            val __payload = JsonObjectWrapper(__arguments)
            // Methods that return a value use makeCallNotNull with a parser for the reply. Methods
            // returning Unit use makeCall and read nothing back.
            __service.makeCallNotNull("Memberships", "createMembership", __payload, true) { json, registry ->
                json.parse_Ref_TD_Membership(registry)
            }
        }
    }

    /**
     * Both arguments are always sent. The delete flag is passed through unchanged.
     */
    override suspend fun deleteMembership(membershipId: String, delete: Boolean) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            __argCtx.put("membershipId", membershipId)
            __argCtx.put("delete", delete)
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCall("Memberships", "deleteMembership", __payload, true)
        }
    }

    override suspend fun deleteMembershipRequest(membershipRequestId: String): Ref<TD_Membership> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            // The reply is parsed as a membership ref, so this method returns a value even though
            // it deletes.
            __argCtx.put("membershipRequestId", membershipRequestId)
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCallNotNull("Memberships", "deleteMembershipRequest", __payload, true) { json, registry ->
                json.parse_Ref_TD_Membership(registry)
            }
        }
    }

    override suspend fun managerCandidates(batchInfo: BatchInfo, term: String, teamId: String?, excludedMemberId: String?): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            // batchInfo is always required and is written first. The reply is parsed as a Batch of
            // profile refs.
            with(__argCtx) { "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            __argCtx.put("term", term)
            // teamId and excludedMemberId are optional filters and are omitted when null. term is
            // always sent, even when it is empty.
            teamId?.let { __argCtx.put("teamId", it) }
            excludedMemberId?.let { __argCtx.put("excludedMemberId", it) }
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCallNotNull("Memberships", "managerCandidates", __payload, true) { json, registry ->
                json.parse_Batch_Ref_TD_MemberProfile(registry)
            }
        }
    }

    override suspend fun membership(membershipId: TeamMembershipIdentifier): Ref<TD_Membership> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            // The identifier is a structured value, so it is encoded through its own jsonify
            // function rather than put as a string.
            with(__argCtx) { "membershipId".putValue { value { membershipId.jsonify_TeamMembershipIdentifier(this, __service.registry) } } }
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCallNotNull("Memberships", "membership", __payload, true) { json, registry ->
                json.parse_Ref_TD_Membership(registry)
            }
        }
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
    override suspend fun memberships(batchInfo: BatchInfo, identifiers: List<TeamMembershipIdentifier>?, profiles: List<ProfileIdentifier>?, teams: List<String>?, directTeams: Boolean, roles: List<String>?, directRoles: Boolean, since: KotlinXDateTime?, till: KotlinXDateTime?, requiresApproval: Boolean?, withArchived: Boolean): Batch<Ref<TD_Membership>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            with(__argCtx) { "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            // Each identifier is encoded as a nested value, not a plain string, while teams and
            // roles below are pushed as raw strings.
            identifiers?.let { with(__argCtx) { "identifiers".putArray { it.forEach { pushValue { value { it.jsonify_TeamMembershipIdentifier(this, __service.registry) } } } } } }
            profiles?.let { with(__argCtx) { "profiles".putArray { it.forEach { pushValue { value { it.jsonify_ProfileIdentifier(this, __service.registry) } } } } } }
            teams?.let { with(__argCtx) { "teams".putArray { it.forEach { push(it) } } } }
            __argCtx.put("directTeams", directTeams)
            roles?.let { with(__argCtx) { "roles".putArray { it.forEach { push(it) } } } }
            __argCtx.put("directRoles", directRoles)
            // since and till are sent as getMillis values and only when set. Their ordering is not
            // checked here.
            since?.let { __argCtx.put("since", it.millis) }
            till?.let { __argCtx.put("till", it.millis) }
            // requiresApproval is nullable in this query, unlike in createMembership and
            // updateMembership, so here it can be left out.
            requiresApproval?.let { __argCtx.put("requiresApproval", it) }
            __argCtx.put("withArchived", withArchived)
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCallNotNull("Memberships", "memberships", __payload, true) { json, registry ->
                json.parse_Batch_Ref_TD_Membership(registry)
            }
        }
    }

    override suspend fun requestMembershipRevoke(membershipId: String, till: KotlinXDateTime) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            __argCtx.put("membershipId", membershipId)
            // till is required for a revoke request and always sent, whereas in revokeMembership
            // it may be omitted.
            __argCtx.put("till", till.millis)
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCall("Memberships", "requestMembershipRevoke", __payload, true)
        }
    }

    override suspend fun revokeMembership(membershipId: String, till: KotlinXDateTime?) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            __argCtx.put("membershipId", membershipId)
            // A null till omits the key.
            till?.let { __argCtx.put("till", it.millis) }
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCall("Memberships", "revokeMembership", __payload, true)
        }
    }

    /**
     * Plain nullable parameters are omitted when null, the KOption parameters are always sent, and
     * requiresApproval is always sent.
     */
    override suspend fun updateMembership(membershipId: String, teamId: String?, roleId: String?, lead: Boolean?, manager: KOption<out ProfileIdentifier>, activeSince: KOption<out KotlinXDateTime>, activeTill: KOption<out KotlinXDateTime>, requiresApproval: Boolean, customFieldValues: List<CustomFieldInputValue>?): Ref<TD_Membership> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            // membershipId is the only key this update always requires, and it is put first.
            __argCtx.put("membershipId", membershipId)
            teamId?.let { __argCtx.put("teamId", it) }
            roleId?.let { __argCtx.put("roleId", it) }
            lead?.let { __argCtx.put("lead", it) }
            // Unlike the nullable parameters elsewhere, the KOption fields are always put, and
            // their encoder decides what value goes out. Switching these to a ?.let guard would
            // lose whatever distinction KOption carries between its states.
            with(__argCtx) { "manager".putValue { value { manager.jsonify_KOption_ProfileIdentifier(this, __service.registry) } } }
            // Same rule as manager. These dates go through the KOption date encoder rather than
            // getMillis directly.
            with(__argCtx) { "activeSince".putValue { value { activeSince.jsonify_KOption_ADateTimeNullable(this, __service.registry) } } }
            with(__argCtx) { "activeTill".putValue { value { activeTill.jsonify_KOption_ADateTimeNullable(this, __service.registry) } } }
            __argCtx.put("requiresApproval", requiresApproval)
            // Same encoding as in createMembership. A null list omits the key, while an empty list
            // sends an empty array.
            customFieldValues?.let { with(__argCtx) { "customFieldValues".putArray { it.forEach { pushValue { value { it.jsonify_CustomFieldInputValue(this, __service.registry) } } } } } }
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCallNotNull("Memberships", "updateMembership", __payload, true) { json, registry ->
                json.parse_Ref_TD_Membership(registry)
            }
        }
    }

    /**
     * Both arguments are always sent, and nothing is read from the reply.
     */
    override suspend fun updateMembershipRequest(membershipRequestId: String, approved: Boolean) {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __arguments = __factory.objectNode()
            val __argCtx = JsonBuilderContext(__arguments, __factory, jsonTreeParser)
            __argCtx.put("membershipRequestId", membershipRequestId)
            __argCtx.put("approved", approved)
            val __payload = JsonObjectWrapper(__arguments)
            __service.makeCall("Memberships", "updateMembershipRequest", __payload, true)
        }
    }

}
