package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.td.LocationMapMemberPoints
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client proxy for LocationMapMemberPoints: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class LocationMapMemberPointsProxy(val __service: ApiService, val __decorator: ApiDecorator) : LocationMapMemberPoints {

    init {
        __service.registerVersion("LocationMapMemberPoints", "13079b91e896fbc6e93dd6beee8b36df6102b242")
    }

    override suspend fun createMemberLocationPoint(memberLocationId: String, x: Int, y: Int, mapId: String): Ref<TD_LocationMapPoint> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("memberLocationId", memberLocationId)
            put("x", x)
            put("y", y)
            put("mapId", mapId)
        }
        __service.makeCallNotNull("LocationMapMemberPoints", "createMemberLocationPoint", payload, true) { json, context -> json.parse_Ref_TD_LocationMapPoint(context) }
    }

    override suspend fun deleteMemberLocationPoint(locationPointId: String, delete: Boolean): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("locationPointId", locationPointId)
            put("delete", delete)
        }
        __service.makeCall("LocationMapMemberPoints", "deleteMemberLocationPoint", payload, true)
    }

    override suspend fun locationMapMembers(batchInfo: BatchInfo, locationId: String, includeUnmarked: Boolean): Batch<TD_MemberInLocationMap> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("locationId", locationId)
            put("includeUnmarked", includeUnmarked)
        }
        __service.makeCallNotNull("LocationMapMemberPoints", "locationMapMembers", payload, true) { json, context -> json.parse_Batch_TD_MemberInLocationMap(context) }
    }

    override suspend fun updateMemberLocationPoint(locationPointId: String, x: Int?, y: Int?): Ref<TD_LocationMapPoint> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("locationPointId", locationPointId)
            put("x", x)
            put("y", y)
        }
        __service.makeCallNotNull("LocationMapMemberPoints", "updateMemberLocationPoint", payload, true) { json, context -> json.parse_Ref_TD_LocationMapPoint(context) }
    }
}
