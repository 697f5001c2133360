package circlet.client.api.impl

import runtime.json.arrayElements
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.CustomFieldsApi
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsApi decorators.
 */
public fun ApiService.customFieldsApi(): CustomFieldsApi = CustomFieldsApiProxy(this, CustomFieldsApiApiDecorators)

/**
 * Proxy that sends each CustomFieldsApi call to the service as a JSON object payload, with one key
 * per argument, and parses the reply when the method returns a value.
 */
@Suppress("RedundantUnitReturnType", "RemoveRedundantCallsOfConversionMethods")
internal class CustomFieldsApiProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : CustomFieldsApi {
    init {
        // Registers the version identifier of this API with the service once, when the proxy is
        // built and before any call is made.
        __service.registerVersion("CustomFieldsApi", "71d91dd30817bae9786844c1e99c256ed1743dee")
    }

    override suspend fun archiveCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        __decorator.decorateApiCall {
            // A fresh factory and root object are built for every call, so nothing from one
            // request carries into the next. Jackson's `false` here means decimal values are not
            // kept with exact scale.
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            // Each identifier is written into its own object node, which joins the payload only
            // when nodeSetter is invoked. Dropping that call leaves the key without its object.
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            __rootBuilder.putContext("customField").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                customField?.let { it.jsonify_CFIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // makeCall is used because this method returns Unit, so no reply is parsed.
            __service.makeCall("CustomFieldsApi", "archiveCustomField", __payload, true)
        }
    }

    override suspend fun createCustomField(
        entityType: CFEntityTypeIdentifier,
        name: String,
        type: CustomFieldType,
        multivalued: Boolean,
        parameters: CFCreateParameters?,
        required: Boolean,
        defaultValue: CFInputValue?,
        constraint: CFConstraint?,
        description: String?,
        order: Int?
    ): CustomFieldData {
        // The decorator wraps the whole request, and whatever the block returns becomes the
        // method's result.
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            // Required arguments are always written, even when false or empty. Optional ones below
            // are written only when non-null.
            __rootBuilder.put("name", name)
            // the field type is written straight into the value context, without a nested object
            __rootBuilder.putContext("type").apply {
                type?.let { it.jsonify_CustomFieldType(this, __service.registry) }
            }
            __rootBuilder.put("multivalued", multivalued)
            // A null parameters argument leaves the "parameters" key out entirely rather than
            // sending a JSON null.
            parameters?.let {
                __rootBuilder.putContext("parameters").apply {
                    val __objNode = factory.objectNode()
                    val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                    it.jsonify_CFCreateParameters(__objBuilder, __service.registry)
                    nodeSetter.invoke(__objNode)
                }
            }
            __rootBuilder.put("required", required)
            defaultValue?.let {
                __rootBuilder.putContext("defaultValue").apply {
                    val __objNode = factory.objectNode()
                    val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                    it.jsonify_CFInputValue(__objBuilder, __service.registry)
                    nodeSetter.invoke(__objNode)
                }
            }
            constraint?.let {
                __rootBuilder.putContext("constraint").apply {
                    val __objNode = factory.objectNode()
                    val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                    it.jsonify_CFConstraint(__objBuilder, __service.registry)
                    nodeSetter.invoke(__objNode)
                }
            }
            // The optional scalars follow the same rule, so a null description or order adds no
            // key to the payload.
            description?.let { __rootBuilder.put("description", it) }
            order?.let { __rootBuilder.put("order", it) }
            val __payload = JsonObjectWrapper(__rootNode)
            // makeCallNotNull passes the reply to this parser to build a single CustomFieldData.
            __service.makeCallNotNull("CustomFieldsApi", "createCustomField", __payload, true) { __json, __registry ->
                __json.parse_CustomFieldData(__registry)
            }
        }
    }

    override suspend fun deleteCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            __rootBuilder.putContext("customField").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                customField?.let { it.jsonify_CFIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // Same payload shape as archiveCustomField and restoreCustomField; only the method
            // name sent to the service differs.
            __service.makeCall("CustomFieldsApi", "deleteCustomField", __payload, true)
        }
    }

    override suspend fun getCustomFields(entityType: CFEntityTypeIdentifier, withArchived: Boolean): List<CustomFieldData> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            // withArchived is always sent, including when it is false.
            __rootBuilder.put("withArchived", withArchived)
            val __payload = JsonObjectWrapper(__rootNode)
            // The reply is read as a JSON array, and each element becomes one CustomFieldData. An
            // empty array yields an empty list.
            __service.makeCallNotNull("CustomFieldsApi", "getCustomFields", __payload, true) { __json, __registry ->
                __json.arrayElements().map { it.parse_CustomFieldData(__registry) }
            }
        }
    }

    override suspend fun getSingleCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): CustomFieldData {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            __rootBuilder.putContext("customField").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                customField?.let { it.jsonify_CFIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // Same shape as createCustomField: a single object reply parsed into CustomFieldData.
            __service.makeCallNotNull(
                "CustomFieldsApi",
                "getSingleCustomField",
                __payload,
                true
            ) { __json, __registry ->
                __json.parse_CustomFieldData(__registry)
            }
        }
    }

    override suspend fun reorderCustomFields(entityType: CFEntityTypeIdentifier, customFields: List<CFIdentifier>): Unit {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            // The array is attached to the root under "customFields" before it is filled. Elements
            // pushed afterwards therefore land in the payload without a second set call.
            val __array = __rootBuilder.__factory.arrayNode()
            __rootBuilder.__node.set<JsonNode>("customFields", __array)
            JsonArrayBuilderContext(__array, __rootBuilder.__factory, __rootBuilder.__mapper).apply {
                // Elements are appended in list order, so the payload order matches the order of
                // customFields. For a list [a, b, c] the array holds the objects for a, b and c in
                // that sequence. An empty list sends an empty array.
                customFields.forEach {
                    // Each element gets its own object node, which the array takes in only through
                    // nodeSetter.
                    pushContext().apply {
                        val __objNode = factory.objectNode()
                        val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                        it.jsonify_CFIdentifier(__objBuilder, __service.registry)
                        nodeSetter.invoke(__objNode)
                    }
                }
            }
            val __payload = JsonObjectWrapper(__rootNode)
            // Only the entity type and the ordered identifier array are sent. There is no reply to
            // parse.
            __service.makeCall("CustomFieldsApi", "reorderCustomFields", __payload, true)
        }
    }

    override suspend fun restoreCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            __rootBuilder.putContext("customField").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                customField?.let { it.jsonify_CFIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            val __payload = JsonObjectWrapper(__rootNode)
            __service.makeCall("CustomFieldsApi", "restoreCustomField", __payload, true)
        }
    }

    override suspend fun updateCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        name: String?,
        parameters: CFUpdateParameters?,
        required: Boolean?,
        defaultValue: CFInputValue?,
        constraint: CFConstraint?,
        description: String?
    ): Unit {
        // entityType and customField are always written. Every other argument is written only when
        // non-null, so a call with all optional arguments null sends just the two identifiers.
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __rootBuilder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            __rootBuilder.putContext("entityType").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                entityType?.let { it.jsonify_CFEntityTypeIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            __rootBuilder.putContext("customField").apply {
                val __objNode = factory.objectNode()
                val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                customField?.let { it.jsonify_CFIdentifier(__objBuilder, __service.registry) }
                nodeSetter.invoke(__objNode)
            }
            // A null name adds no "name" key, which is different from sending an empty string.
            name?.let { __rootBuilder.put("name", it) }
            parameters?.let {
                __rootBuilder.putContext("parameters").apply {
                    val __objNode = factory.objectNode()
                    val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                    it.jsonify_CFUpdateParameters(__objBuilder, __service.registry)
                    nodeSetter.invoke(__objNode)
                }
            }
            // required is nullable here, unlike in createCustomField. A null value omits the key,
            // while false is written as false.
            required?.let { __rootBuilder.put("required", it) }
            // defaultValue, like parameters and constraint, is nested as its own object only when
            // present.
            defaultValue?.let {
                __rootBuilder.putContext("defaultValue").apply {
                    val __objNode = factory.objectNode()
                    val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                    it.jsonify_CFInputValue(__objBuilder, __service.registry)
                    nodeSetter.invoke(__objNode)
                }
            }
            constraint?.let {
                __rootBuilder.putContext("constraint").apply {
                    val __objNode = factory.objectNode()
                    val __objBuilder = JsonBuilderContext(__objNode, factory, mapper)
                    it.jsonify_CFConstraint(__objBuilder, __service.registry)
                    nodeSetter.invoke(__objNode)
                }
            }
            description?.let { __rootBuilder.put("description", it) }
            val __payload = JsonObjectWrapper(__rootNode)
            // No reply is parsed; the call completes once the service call returns.
            __service.makeCall("CustomFieldsApi", "updateCustomField", __payload, true)
        }
    }
}
