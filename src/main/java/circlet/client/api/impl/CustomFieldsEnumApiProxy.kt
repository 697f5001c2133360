/*
 * Implements CustomFieldsEnumApi on the client by sending requests under "CustomFieldsEnumApi"
 * inside __decorator.decorateApiCall. Every method first writes the entity type and the custom
 * field as nested objects, then its own arguments, and calls the ApiService with the wrapped root
 * node. Nested values follow one sequence: putContext for the key, a fresh object node from that
 * context's factory, a JsonBuilderContext for the jsonify_ call, then nodeSetter with the node.
 * createEnumValue and getEnumValues parse a reply; the other three use makeCall.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CustomFieldsEnumApi
import circlet.client.api.fields.EnumValueOrdering
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Builds a new proxy with CustomFieldsEnumApiApiDecorators on each call, so the registration in
 * init runs again.
 */
public fun ApiService.customFieldsEnumApi(): CustomFieldsEnumApi = CustomFieldsEnumApiProxy(this, CustomFieldsEnumApiApiDecorators)

/**
 * The backquoted names are the same identifiers as __service and __decorator; backticks do not
 * change the name.
 */
internal class CustomFieldsEnumApiProxy constructor(
    val `__service`: ApiService,
    val `__decorator`: ApiDecorator
) : CustomFieldsEnumApi {
    // Registers "CustomFieldsEnumApi" with its version identifier on the service when the proxy is
    // built.
    init {
        `__service`.registerVersion("CustomFieldsEnumApi", "a4091589855de7c09c0fd44b30dce20abd443c80")
    }

    // Sends an "enumValueModifications" array holding one nested object per
    // CFEnumValueModification, in list order; an empty list sends []. The block ends in a
    // declaration, so its value is Unit.
    override suspend fun bulkUpdateEnumValues(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueModifications: List<CFEnumValueModification>
    ) = `__decorator`.decorateApiCall {
        val _nodeFactory = JsonNodeFactory(false)
        val _node = _nodeFactory.objectNode()
        val _context = JsonBuilderContext(_node, _nodeFactory, jsonTreeParser)
        // entityType : CFEntityTypeIdentifier
        val ChildContext0 = _context.putContext("entityType")
        val ChildNode0 = ChildContext0.factory.objectNode()
        val ChildBuilderContext0 = JsonBuilderContext(ChildNode0,ChildContext0.factory, ChildContext0.mapper)
        if(entityType!=null) {
            entityType.jsonify_CFEntityTypeIdentifier(ChildBuilderContext0, `__service`.registry)
        }
        ChildContext0.nodeSetter(ChildNode0)

        // customField : CFIdentifier
        val ChildContext1 = _context.putContext("customField")
        val ChildNode1 = ChildContext1.factory.objectNode()
        val ChildBuilderContext1 = JsonBuilderContext(ChildNode1,ChildContext1.factory, ChildContext1.mapper)
        if(customField!=null) {
            customField.jsonify_CFIdentifier(ChildBuilderContext1, `__service`.registry)
        }
        ChildContext1.nodeSetter(ChildNode1)

        // enumValueModifications : kotlin.collections.List<circlet.client.api.fields.CFEnumValueModification>
        val ChildArrayNode1 = _context.__factory.arrayNode()
        // The array node is attached with Jackson's ObjectNode.set before the loop fills it, so
        // the pushed items appear in the sent payload.
        _context.__node.set<com.fasterxml.jackson.databind.JsonNode>("enumValueModifications",ChildArrayNode1)
        val ChildArrayContext1 = JsonArrayBuilderContext(ChildArrayNode1, _context.__factory, _context.__mapper)
        for (it in enumValueModifications) {
            val ChildContext2 = ChildArrayContext1.pushContext()
            val ChildNode2 = ChildContext2.factory.objectNode()
            val ChildBuilderContext2 = JsonBuilderContext(ChildNode2,ChildContext2.factory, ChildContext2.mapper)
            it.jsonify_CFEnumValueModification(ChildBuilderContext2, `__service`.registry)
            ChildContext2.nodeSetter(ChildNode2)
        }
        val `_payload` = JsonObjectWrapper(_node)
        val _response = `__service`.makeCall("CustomFieldsEnumApi", "bulkUpdateEnumValues", `_payload`, true)
    }

    // Sends the two identifiers and the new value's text as a plain string, and returns the
    // CFEnumValue parsed from the reply.
    override suspend fun createEnumValue(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToAdd: String
    ): CFEnumValue = `__decorator`.decorateApiCall {
        val _nodeFactory = JsonNodeFactory(false)
        val _node = _nodeFactory.objectNode()
        val _context = JsonBuilderContext(_node, _nodeFactory, jsonTreeParser)
        // entityType : CFEntityTypeIdentifier
        val ChildContext0 = _context.putContext("entityType")
        val ChildNode0 = ChildContext0.factory.objectNode()
        val ChildBuilderContext0 = JsonBuilderContext(ChildNode0,ChildContext0.factory, ChildContext0.mapper)
        if(entityType!=null) {
            entityType.jsonify_CFEntityTypeIdentifier(ChildBuilderContext0, `__service`.registry)
        }
        ChildContext0.nodeSetter(ChildNode0)

        // customField : CFIdentifier
        val ChildContext1 = _context.putContext("customField")
        val ChildNode1 = ChildContext1.factory.objectNode()
        val ChildBuilderContext1 = JsonBuilderContext(ChildNode1,ChildContext1.factory, ChildContext1.mapper)
        if(customField!=null) {
            customField.jsonify_CFIdentifier(ChildBuilderContext1, `__service`.registry)
        }
        ChildContext1.nodeSetter(ChildNode1)

        _context.put("enumValueToAdd", enumValueToAdd)
        val `_payload` = JsonObjectWrapper(_node)
        val _response = `__service`.makeCallNotNull("CustomFieldsEnumApi", "createEnumValue", `_payload`, true) { json, registry ->
            json.parse_CFEnumValue(registry)
        }
        _response
    }

    // Pages through values. query and addedByProfileId are sent only when non-null, and batchInfo
    // always becomes a nested object. The reply is a Batch of CFEnumValue.
    override suspend fun getEnumValues(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        query: String?,
        ordering: EnumValueOrdering?,
        addedByProfileId: String?,
        batchInfo: BatchInfo
    ): Batch<CFEnumValue> = `__decorator`.decorateApiCall {
        val _nodeFactory = JsonNodeFactory(false)
        val _node = _nodeFactory.objectNode()
        val _context = JsonBuilderContext(_node, _nodeFactory, jsonTreeParser)
        // entityType : CFEntityTypeIdentifier
        val ChildContext0 = _context.putContext("entityType")
        val ChildNode0 = ChildContext0.factory.objectNode()
        val ChildBuilderContext0 = JsonBuilderContext(ChildNode0,ChildContext0.factory, ChildContext0.mapper)
        if(entityType!=null) {
            entityType.jsonify_CFEntityTypeIdentifier(ChildBuilderContext0, `__service`.registry)
        }
        ChildContext0.nodeSetter(ChildNode0)

        // customField : CFIdentifier
        val ChildContext1 = _context.putContext("customField")
        val ChildNode1 = ChildContext1.factory.objectNode()
        val ChildBuilderContext1 = JsonBuilderContext(ChildNode1,ChildContext1.factory, ChildContext1.mapper)
        if(customField!=null) {
            customField.jsonify_CFIdentifier(ChildBuilderContext1, `__service`.registry)
        }
        ChildContext1.nodeSetter(ChildNode1)

        // query : kotlin.String
        if (query != null) {
            _context.put("query", query)
        }
        // ordering : EnumValueOrdering
        if(ordering!=null) {
            // ordering gets no separate object node; jsonify_EnumValueOrdering writes into the
            // context directly. putContext is called only when ordering is present, so null leaves
            // the key out.
            val ChildBuilderContext3 = _context.putContext("ordering")
            ordering.jsonify_EnumValueOrdering(ChildBuilderContext3, `__service`.registry)
        }
        // addedByProfileId : kotlin.String
        if (addedByProfileId != null) {
            _context.put("addedByProfileId", addedByProfileId)
        }
        // batchInfo : BatchInfo
        val ChildContext5 = _context.putContext("batchInfo")
        val ChildNode5 = ChildContext5.factory.objectNode()
        val ChildBuilderContext5 = JsonBuilderContext(ChildNode5,ChildContext5.factory, ChildContext5.mapper)
        if(batchInfo!=null) {
            batchInfo.jsonify_BatchInfo(ChildBuilderContext5, `__service`.registry)
        }
        ChildContext5.nodeSetter(ChildNode5)

        val `_payload` = JsonObjectWrapper(_node)
        val _response = `__service`.makeCallNotNull("CustomFieldsEnumApi", "getEnumValues", `_payload`, true) { json, registry ->
            json.parse_Batch_CFEnumValue(registry)
        }
        _response
    }

    // Adds the value to remove as a third nested identifier and sends the request with makeCall,
    // reading no reply.
    override suspend fun removeEnumValue(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToRemove: CFEnumValueIdentifier
    ) = `__decorator`.decorateApiCall {
        val _nodeFactory = JsonNodeFactory(false)
        val _node = _nodeFactory.objectNode()
        val _context = JsonBuilderContext(_node, _nodeFactory, jsonTreeParser)
        // entityType : CFEntityTypeIdentifier
        val ChildContext0 = _context.putContext("entityType")
        val ChildNode0 = ChildContext0.factory.objectNode()
        val ChildBuilderContext0 = JsonBuilderContext(ChildNode0,ChildContext0.factory, ChildContext0.mapper)
        if(entityType!=null) {
            entityType.jsonify_CFEntityTypeIdentifier(ChildBuilderContext0, `__service`.registry)
        }
        ChildContext0.nodeSetter(ChildNode0)

        // customField : CFIdentifier
        val ChildContext1 = _context.putContext("customField")
        val ChildNode1 = ChildContext1.factory.objectNode()
        val ChildBuilderContext1 = JsonBuilderContext(ChildNode1,ChildContext1.factory, ChildContext1.mapper)
        if(customField!=null) {
            customField.jsonify_CFIdentifier(ChildBuilderContext1, `__service`.registry)
        }
        ChildContext1.nodeSetter(ChildNode1)

        // enumValueToRemove : CFEnumValueIdentifier
        val ChildContext2 = _context.putContext("enumValueToRemove")
        val ChildNode2 = ChildContext2.factory.objectNode()
        val ChildBuilderContext2 = JsonBuilderContext(ChildNode2,ChildContext2.factory, ChildContext2.mapper)
        if(enumValueToRemove!=null) {
            enumValueToRemove.jsonify_CFEnumValueIdentifier(ChildBuilderContext2, `__service`.registry)
        }
        ChildContext2.nodeSetter(ChildNode2)

        val `_payload` = JsonObjectWrapper(_node)
        val _response = `__service`.makeCall("CustomFieldsEnumApi", "removeEnumValue", `_payload`, true)
    }

    // Sends the same three identifiers as removeEnumValue plus the plain string newName; no reply
    // is parsed.
    override suspend fun updateEnumValue(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToUpdate: CFEnumValueIdentifier,
        newName: String
    ) = `__decorator`.decorateApiCall {
        val _nodeFactory = JsonNodeFactory(false)
        val _node = _nodeFactory.objectNode()
        val _context = JsonBuilderContext(_node, _nodeFactory, jsonTreeParser)
        // entityType : CFEntityTypeIdentifier
        val ChildContext0 = _context.putContext("entityType")
        val ChildNode0 = ChildContext0.factory.objectNode()
        val ChildBuilderContext0 = JsonBuilderContext(ChildNode0,ChildContext0.factory, ChildContext0.mapper)
        if(entityType!=null) {
            entityType.jsonify_CFEntityTypeIdentifier(ChildBuilderContext0, `__service`.registry)
        }
        ChildContext0.nodeSetter(ChildNode0)

        // customField : CFIdentifier
        val ChildContext1 = _context.putContext("customField")
        val ChildNode1 = ChildContext1.factory.objectNode()
        val ChildBuilderContext1 = JsonBuilderContext(ChildNode1,ChildContext1.factory, ChildContext1.mapper)
        if(customField!=null) {
            customField.jsonify_CFIdentifier(ChildBuilderContext1, `__service`.registry)
        }
        ChildContext1.nodeSetter(ChildNode1)

        // enumValueToUpdate : CFEnumValueIdentifier
        val ChildContext2 = _context.putContext("enumValueToUpdate")
        val ChildNode2 = ChildContext2.factory.objectNode()
        val ChildBuilderContext2 = JsonBuilderContext(ChildNode2,ChildContext2.factory, ChildContext2.mapper)
        if(enumValueToUpdate!=null) {
            enumValueToUpdate.jsonify_CFEnumValueIdentifier(ChildBuilderContext2, `__service`.registry)
        }
        ChildContext2.nodeSetter(ChildNode2)

        _context.put("newName", newName)
        val `_payload` = JsonObjectWrapper(_node)
        val _response = `__service`.makeCall("CustomFieldsEnumApi", "updateEnumValue", `_payload`, true)
    }
}
