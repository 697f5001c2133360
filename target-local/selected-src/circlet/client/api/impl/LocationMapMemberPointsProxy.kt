package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.td.LocationMapMemberPoints
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Every method wraps its call in decorateApiCall, so the decorator sees each request to the
 * "LocationMapMemberPoints" service.
 */
internal class LocationMapMemberPointsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : LocationMapMemberPoints {
    init {
        // The version hash is registered once per proxy instance, before any call can be made
        // through it.
        __service.registerVersion("LocationMapMemberPoints", "13079b91e896fbc6e93dd6beee8b36df6102b242")
    }

    override suspend fun createMemberLocationPoint(memberLocationId: String, x: Int, y: Int, mapId: String): Ref<TD_LocationMapPoint> =
        __decorator.decorateApiCall {
            // Each call builds a fresh JsonNodeFactory and root object, so payloads are never
            // shared between concurrent calls.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            jsonBuilder.put("memberLocationId", memberLocationId)
            jsonBuilder.put("x", x)
            jsonBuilder.put("y", y)
            jsonBuilder.put("mapId", mapId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The response must be non-null; it is parsed into a Ref to the created point.
            __service.makeCallNotNull("LocationMapMemberPoints", "createMemberLocationPoint", _payload, true) { __json, __registry ->
                __json.parse_Ref_TD_LocationMapPoint(__registry)
            }
        }

    override suspend fun deleteMemberLocationPoint(locationPointId: String, delete: Boolean): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            jsonBuilder.put("locationPointId", locationPointId)
            jsonBuilder.put("delete", delete)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCall is used instead of makeCallNotNull because there is no result to parse; the
            // response body is ignored.
            __service.makeCall("LocationMapMemberPoints", "deleteMemberLocationPoint", _payload, true)
        }
    }

    override suspend fun locationMapMembers(batchInfo: BatchInfo, locationId: String, includeUnmarked: Boolean): Batch<TD_MemberInLocationMap> =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            with(jsonBuilder) {
                "batchInfo".putValue {
                    value {
                        // batchInfo is non-null in this signature, so the let always runs; the
                        // "batchInfo" key is always written, through jsonify_BatchInfo with the
                        // service registry.
                        batchInfo?.let {
                            it.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
            }

            jsonBuilder.put("locationId", locationId)
            jsonBuilder.put("includeUnmarked", includeUnmarked)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // One page of members comes back as a Batch, shaped by batchInfo; includeUnmarked is
            // passed through as given.
            __service.makeCallNotNull("LocationMapMemberPoints", "locationMapMembers", _payload, true) { __json, __registry ->
                __json.parse_Batch_TD_MemberInLocationMap(__registry)
            }
        }

    override suspend fun updateMemberLocationPoint(locationPointId: String, x: Int?, y: Int?): Ref<TD_LocationMapPoint> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        jsonBuilder.put("locationPointId", locationPointId)
        // x and y are sent only when non-null, so an omitted coordinate leaves the key out of the
        // payload instead of sending null; passing both as null sends only locationPointId.
        if (x != null) {
            jsonBuilder.put("x", x)
        }
        if (y != null) {
            jsonBuilder.put("y", y)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("LocationMapMemberPoints", "updateMemberLocationPoint", _payload, true) { __json, __registry ->
            __json.parse_Ref_TD_LocationMapPoint(__registry)
        }
    }
}
