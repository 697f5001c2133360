/*
 * Sends the CalendarEvents queries to the server, inside the decorator's decorateApiCall, building
 * each request body field by field with Jackson nodes and JsonBuilderContext. Nested values follow
 * one pattern: putContext names the field, the value's jsonify function fills a fresh object node,
 * and that node is handed to the context's nodeSetter. Where present, batchInfo and the string ids
 * are written unconditionally. The two KDateTime bounds are written only when not null, so a
 * missing bound drops its key instead of sending null. The finished root node is wrapped as a
 * JsonObject and sent with makeCallNotNull, whose lambda parses the reply with the registry it is
 * given.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarEventRef
import circlet.client.api.CalendarEvents
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Every call yields a new proxy, and with it a new version registration.
 */
fun ApiService.calendarEvents(): CalendarEvents = CalendarEventsProxy(this, CalendarEventsApiDecorators)

internal class CalendarEventsProxy(val __service: ApiService, val __decorator: ApiDecorator) : CalendarEvents {
    init {
        __service.registerVersion("CalendarEvents", "3a3114d6e6e2b58419f80986f3ad2f6602c7ebee")
    }

    override suspend fun customProfileEvents(profileId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): List<CalendarEventDeclaration> {
        return __decorator.decorateApiCall(
        {
            val factory = JsonNodeFactory(false)
            var root =
            JsonBuilderContext(factory.objectNode(), factory, jsonTreeParser)
            root.put("profileId", profileId)
            // With both bounds null the body is just {"profileId": ...}; each bound that is
            // present adds one nested object under its own key.
            if (startingAfter != null) {
	            var valueKontext = root.putContext("startingAfter")
		    val SAMNode = valueKontext.factory.objectNode()
		    val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		    with(SAMKontext) {
		        // jsonify_KDateTime writes into SAMKontext, the context over SAMNode, not into the
		        // root object.
		        startingAfter.jsonify_KDateTime(SAMKontext, __service.registry)
		    }
		    // The node is handed over for "startingAfter" only after jsonify has filled it.
		    valueKontext.nodeSetter(SAMNode)
            }
            if (endingBefore != null) {
	            var valueKontext = root.putContext("endingBefore")
		    val SAMNode = valueKontext.factory.objectNode()
		    val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		    with(SAMKontext) {
		        endingBefore.jsonify_KDateTime(SAMKontext, __service.registry)
		    }
		    valueKontext.nodeSetter(SAMNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(root.__node)
            // The reply array is parsed into a list of CalendarEventDeclaration.
            __service.makeCallNotNull("CalendarEvents", "customProfileEvents", _payload, true) { __json, __registry ->
                __json.parse_List_CalendarEventDeclaration(__registry)
            }
        })
    }

    override suspend fun locationCalendarEvents(batchInfo: BatchInfo, locationId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<out Ref<out ARecord>> {
        return __decorator.decorateApiCall(
        {
            val factory = JsonNodeFactory(false)
            var root =
            JsonBuilderContext(factory.objectNode(), factory, jsonTreeParser)
	    // batchInfo is written without a null guard on the key, unlike the optional date bounds
	    // further down.
	    run {
		var valueKontext = root.putContext("batchInfo")
		val SAMNode = valueKontext.factory.objectNode()
		val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		with(SAMKontext) {
		    if (batchInfo!= null) batchInfo.jsonify_BatchInfo(SAMKontext, __service.registry)
		}
		valueKontext.nodeSetter(SAMNode)
	    }
            // locationId is added after batchInfo as a plain string field.
            root.put("locationId", locationId)
            if (startingAfter != null) {
	            var valueKontext = root.putContext("startingAfter")
		    val SAMNode = valueKontext.factory.objectNode()
		    val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		    with(SAMKontext) {
		        startingAfter.jsonify_KDateTime(SAMKontext, __service.registry)
		    }
		    valueKontext.nodeSetter(SAMNode)
            }
            if (endingBefore != null) {
	            var valueKontext = root.putContext("endingBefore")
		    val SAMNode = valueKontext.factory.objectNode()
		    val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		    with(SAMKontext) {
		        endingBefore.jsonify_KDateTime(SAMKontext, __service.registry)
		    }
		    valueKontext.nodeSetter(SAMNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(root.__node)
            // The reply becomes a Batch of references, and the out projections leave the exact
            // record type open.
            __service.makeCallNotNull("CalendarEvents", "locationCalendarEvents", _payload, true) { __json, __registry ->
                __json.parse_Batch_Ref_ARecord(__registry)
            }
        })
    }

    override suspend fun profileCalendarEvents(batchInfo: BatchInfo, profileId: String, kinds: Array<CalendarEventKind>, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<CalendarEventRef> {
        return __decorator.decorateApiCall(
        {
            val factory = JsonNodeFactory(false)
            var root =
            JsonBuilderContext(factory.objectNode(), factory, jsonTreeParser)
	    run {
		var valueKontext = root.putContext("batchInfo")
		val SAMNode = valueKontext.factory.objectNode()
		val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		with(SAMKontext) {
		    if (batchInfo!= null) batchInfo.jsonify_BatchInfo(SAMKontext, __service.registry)
		}
		valueKontext.nodeSetter(SAMNode)
	    }
            root.put("profileId", profileId)
            // The array node is attached under "kinds" before it is filled. Jackson's
            // ObjectNode.set keeps the node itself, so elements pushed afterwards still appear in
            // the payload.
            val CollectionListNode = root.__factory.arrayNode()
            root.__node.set<com.fasterxml.jackson.databind.JsonNode>("kinds", CollectionListNode)
            var CollectionListKontext = JsonArrayBuilderContext(CollectionListNode, root.__factory, root.__mapper)
            // Each kind gets its own slot from pushContext, in array order, so an empty kinds
            // array still sends "kinds": [].
            for (def in kinds) {
		var valueKontext = CollectionListKontext.pushContext()
	    with(valueKontext) {
		    def.jsonify_CalendarEventKind(valueKontext, __service.registry)
		}
            }
            if (startingAfter != null) {
	            var valueKontext = root.putContext("startingAfter")
		    val SAMNode = valueKontext.factory.objectNode()
		    val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		    with(SAMKontext) {
		        startingAfter.jsonify_KDateTime(SAMKontext, __service.registry)
		    }
		    valueKontext.nodeSetter(SAMNode)
            }
            if (endingBefore != null) {
	            var valueKontext = root.putContext("endingBefore")
		    val SAMNode = valueKontext.factory.objectNode()
		    val SAMKontext = JsonBuilderContext(SAMNode, valueKontext.factory, valueKontext.mapper)
		    with(SAMKontext) {
		        endingBefore.jsonify_KDateTime(SAMKontext, __service.registry)
		    }
		    valueKontext.nodeSetter(SAMNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(root.__node)
            // The reply is parsed into a Batch of CalendarEventRef.
            __service.makeCallNotNull("CalendarEvents", "profileCalendarEvents", _payload, true) { __json, __registry ->
                __json.parse_Batch_CalendarEventRef(__registry)
            }
        })
    }
}
