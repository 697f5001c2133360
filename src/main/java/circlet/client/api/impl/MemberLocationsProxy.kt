package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_MemberLocation
import circlet.client.api.td.MemberLocations
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client proxy for MemberLocations: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class MemberLocationsProxy(val __service: ApiService, val __decorator: ApiDecorator) : MemberLocations {

    init {
        __service.registerVersion("MemberLocations", "77ef3fdf47deb4601c2b72d9d1ceb318933e0c3d")
    }

    override suspend fun createMemberLocation(member: ProfileIdentifier, location: String, since: KotlinXDate?, till: KotlinXDate?, previousLocation: String?): TD_MemberLocation = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("member") { member.jsonify_ProfileIdentifier(this, __service.registry) }
            put("location", location)
            since?.let { x -> put("since", x.date.toString()) }
            till?.let { x -> put("till", x.date.toString()) }
            put("previousLocation", previousLocation)
        }
        __service.makeCallNotNull("MemberLocations", "createMemberLocation", payload, true) { json, context -> json.parse_TD_MemberLocation(context) }
    }

    override suspend fun deleteMemberLocation(memberLocationId: String, delete: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("memberLocationId", memberLocationId)
            put("delete", delete)
        }
        __service.makeCall("MemberLocations", "deleteMemberLocation", payload, true)
    }

    override suspend fun getLocationStats(locationIds: List<String>): List<TD_LocationStats> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            putArray("locationIds") { locationIds.forEach { push(it) } }
        }
        __service.makeCallNotNull("MemberLocations", "getLocationStats", payload, true) { json, context -> json.parse_List_TD_LocationStats(context) }
    }

    override suspend fun getMemberLocation(memberLocationId: String): TD_MemberLocation = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("memberLocationId", memberLocationId)
        }
        __service.makeCallNotNull("MemberLocations", "getMemberLocation", payload, true) { json, context -> json.parse_TD_MemberLocation(context) }
    }

    override suspend fun memberLocations(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>?, locations: List<String>?, since: KotlinXDate?, till: KotlinXDate?, withArchived: Boolean): Batch<TD_MemberLocation> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            profiles?.let { x -> putArray("profiles") { x.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } } }
            locations?.let { x -> putArray("locations") { x.forEach { push(it) } } }
            since?.let { x -> put("since", x.date.toString()) }
            till?.let { x -> put("till", x.date.toString()) }
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("MemberLocations", "memberLocations", payload, true) { json, context -> json.parse_Batch_TD_MemberLocation(context) }
    }

    override suspend fun updateMemberLocation(memberLocationId: String, location: String?, since: KOption<KotlinXDate?>, till: KOption<KotlinXDate?>): TD_MemberLocation = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("memberLocationId", memberLocationId)
            put("location", location)
            put("since") { since.jsonify_KOption_ADateNullable(this, __service.registry) }
            put("till") { till.jsonify_KOption_ADateNullable(this, __service.registry) }
        }
        __service.makeCallNotNull("MemberLocations", "updateMemberLocation", payload, true) { json, context -> json.parse_TD_MemberLocation(context) }
    }
}
