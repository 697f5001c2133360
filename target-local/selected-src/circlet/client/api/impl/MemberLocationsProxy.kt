package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_MemberLocation
import circlet.client.api.td.MemberLocations
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER", "SENSELESS_COMPARISON")
internal class MemberLocationsProxy(val __service: ApiService, val __decorator: ApiDecorator) : MemberLocations {
    init{
        // Registers this interface under a fixed hash with the service; the string must stay
        // exactly as it is for the service to match this proxy.
        __service.registerVersion("MemberLocations", "77ef3fdf47deb4601c2b72d9d1ceb318933e0c3d")
    }
    public override suspend fun createMemberLocation(member: ProfileIdentifier, location: String, since: KotlinXDate?, till: KotlinXDate?, previousLocation: String?): TD_MemberLocation {
        return __decorator.decorateApiCall {
            // A fresh factory and object node per call, so requests share no state.
            val factory = JsonNodeFactory(false)
            val info = factory.objectNode()
            JsonBuilderContext(info, factory, jsonTreeParser).apply { "member".putValue { value { if (member != null) member.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("location", location)
            // Optional fields are omitted when null instead of being written as JSON null.
            since?.let { put("since", it.date.toString()) }
            till?.let { put("till", it.date.toString()) } 
            previousLocation?.let { put("previousLocation", it) } }
            // makeCallNotNull requires a response body; the lambda turns it into the typed result.
            val result = __service.makeCallNotNull("MemberLocations", "createMemberLocation", JsonObjectWrapper(info), true) { json, registry -> json.parse_TD_MemberLocation(registry) }
            result
        }
    }

    public override suspend fun deleteMemberLocation(memberLocationId: String, delete: Boolean): Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val info = factory.objectNode()
            JsonBuilderContext(info, factory, jsonTreeParser).apply { put("memberLocationId", memberLocationId)
            put("delete", delete) }
            // makeCall is used here because the method returns Unit and no response body is
            // parsed.
            __service.makeCall("MemberLocations", "deleteMemberLocation", JsonObjectWrapper(info), true)
            Unit
        }
    }

    public override suspend fun getLocationStats(locationIds: List<String>): List<TD_LocationStats> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val info = factory.objectNode()
            // The ids are sent in list order; an empty list yields an empty array.
            JsonBuilderContext(info, factory, jsonTreeParser).apply { "locationIds".putArray { for (item in locationIds) {push(item) } } }
            val result = __service.makeCallNotNull("MemberLocations", "getLocationStats", JsonObjectWrapper(info), true) { json, registry -> json.parse_List_TD_LocationStats(registry) }
            result
        }
    }

    public override suspend fun getMemberLocation(memberLocationId: String): TD_MemberLocation {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val info = factory.objectNode()
            JsonBuilderContext(info, factory, jsonTreeParser).apply { put("memberLocationId", memberLocationId) }
            val result = __service.makeCallNotNull("MemberLocations", "getMemberLocation", JsonObjectWrapper(info), true) { json, registry -> json.parse_TD_MemberLocation(registry) }
            result
        }
    }

    /**
     * Null profiles or locations are left out of the request rather than sent as empty arrays, so
     * an empty list and null may filter differently. withArchived is always sent.
     */
    public override suspend fun memberLocations(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>?, locations: List<String>?, since: KotlinXDate?, till: KotlinXDate?, withArchived: Boolean): Batch<TD_MemberLocation> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val info = factory.objectNode()
            JsonBuilderContext(info, factory, jsonTreeParser).apply { "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            profiles?.let { "profiles".putArray { for (item in it) {pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } }
            } } }
            locations?.let { "locations".putArray { for (item in it) {push(item) } } }
            since?.let { put("since", it.date.toString()) }
            till?.let { put("till", it.date.toString()) } 
            put("withArchived", withArchived) }
            val result = __service.makeCallNotNull("MemberLocations", "memberLocations", JsonObjectWrapper(info), true) { json, registry -> json.parse_Batch_TD_MemberLocation(registry) }
            result
        }
    }

    /**
     * since and till are KOption so the request can tell "leave unchanged" apart from "set to
     * null"; both keys are always written and jsonify_KOption_ADateNullable decides what each
     * carries.
     */
    public override suspend fun updateMemberLocation(memberLocationId: String, location: String?, since: KOption<KotlinXDate?>, till: KOption<KotlinXDate?>): TD_MemberLocation {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val info = factory.objectNode()
            JsonBuilderContext(info, factory, jsonTreeParser).apply { put("memberLocationId", memberLocationId)
            // A null location is left out of the request, so only a non-null value is sent; there
            // is no way to clear it through this call.
            location?.let { put("location", it) } 
            "since".putValue { value { if (since != null) since.jsonify_KOption_ADateNullable(this, __service.registry) } }
            "till".putValue { value { if (till != null) till.jsonify_KOption_ADateNullable(this, __service.registry) } } }
            val result = __service.makeCallNotNull("MemberLocations", "updateMemberLocation", JsonObjectWrapper(info), true) { json, registry -> json.parse_TD_MemberLocation(registry) }
            result
        }
    }


}
