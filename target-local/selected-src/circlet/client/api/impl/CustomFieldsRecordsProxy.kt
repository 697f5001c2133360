package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.CustomFieldsRecords
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.jsonTreeParser

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsRecords decorators.
 */
public fun ApiService.customFieldsRecords(): CustomFieldsRecords = CustomFieldsRecordsProxy(this, CustomFieldsRecordsApiDecorators)

/**
 * Client-side proxy for CustomFieldsRecords: each method builds a JSON object of its arguments and
 * sends it through __service, wrapped by __decorator.
 */
internal class CustomFieldsRecordsProxy(
    val __service: circlet.platform.client.ApiService,
    val __decorator: circlet.platform.client.ApiDecorator
) : CustomFieldsRecords {
    init {
        // Registers this interface name with a fixed hash so the service can tell which request
        // and response shapes this proxy was built against.
        __service.registerVersion("CustomFieldsRecords", "f84b609bdda07b7ecb923410e0c5b5a66e098d59")
    }

    override suspend fun customFieldRecord(typeKey: String, entityId: String, scope: ExtendedTypeScope): Ref<CustomFieldsRecord> =
        __decorator.decorateApiCall {

        val `__jsonBuilder` = run {
            // JsonNodeFactory(false) stores decimals as doubles rather than exact BigDecimal
            // values.
            val `__factory` = JsonNodeFactory(false)
            val `__node` = `__factory`.objectNode()
            val `__mapper` = jsonTreeParser
            JsonBuilderContext(`__node`, `__factory`, `__mapper`)
        }
        `__jsonBuilder`.put("typeKey", typeKey)
        `__jsonBuilder`.put("entityId", entityId)
        // The "scope" key is always written; with a null scope it would hold an empty object
        // rather than be left out.
        `__jsonBuilder`.putContext("scope").let {
            val `__child` = run {
                val `__factory` = it.factory
                val `__node` = `__factory`.objectNode()
                val `__mapper` = it.mapper
                JsonBuilderContext(`__node`, `__factory`, `__mapper`)
            }
            if (scope != null) {
                scope.jsonify_ExtendedTypeScope(`__child`, __service.registry)
            }
            // The child node is attached only after it is filled, so the parent always gets the
            // finished object.
            it.nodeSetter(`__child`.`__node`)
        }

        val `__payload`: JsonObject = runtime.json.JsonObjectWrapper(`__jsonBuilder`.`__node`)

        // makeCallNotNull expects a non-null result, which parse_Ref_CustomFieldsRecord turns into
        // a Ref.
        __service.makeCallNotNull("CustomFieldsRecords", "customFieldRecord", `__payload`, true) { __json, __registry -> __json.parse_Ref_CustomFieldsRecord(__registry) }
    }

    override suspend fun customFieldsRecords(batchInfo: BatchInfo, typeKey: String, extendedEntityIds: List<String>?, scope: ExtendedTypeScope): Batch<Ref<CustomFieldsRecord>> =
        __decorator.decorateApiCall {

        val `__jsonBuilder` = run {
            val `__factory` = JsonNodeFactory(false)
            val `__node` = `__factory`.objectNode()
            val `__mapper` = jsonTreeParser
            JsonBuilderContext(`__node`, `__factory`, `__mapper`)
        }
        // "batchInfo" is always sent as an object, empty if nothing was written into it.
        `__jsonBuilder`.putContext("batchInfo").let {
            val `__child` = run {
                val `__factory` = it.factory
                val `__node` = `__factory`.objectNode()
                val `__mapper` = it.mapper
                JsonBuilderContext(`__node`, `__factory`, `__mapper`)
            }
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(`__child`, __service.registry)
            }
            it.nodeSetter(`__child`.`__node`)
        }
        `__jsonBuilder`.put("typeKey", typeKey)
        // A null extendedEntityIds leaves the key out entirely, while an empty list sends an empty
        // array; the two requests differ.
        if (extendedEntityIds != null) {
            val `__array` = runtime.json.JsonArrayBuilderContext(`__jsonBuilder`.`__factory`.arrayNode(), `__jsonBuilder`.`__factory`, `__jsonBuilder`.`__mapper`)
            // The array is attached before it is filled; the later push calls still show up in the
            // payload because the same node is filled in place.
            `__jsonBuilder`.`__node`.set<JsonNode>("extendedEntityIds", `__array`.`__node`)
            extendedEntityIds.forEach {
                // Ids are pushed in list order, duplicates included.
                `__array`.push(it)
            }
        }
        `__jsonBuilder`.putContext("scope").let {
            val `__child` = run {
                val `__factory` = it.factory
                val `__node` = `__factory`.objectNode()
                val `__mapper` = it.mapper
                JsonBuilderContext(`__node`, `__factory`, `__mapper`)
            }
            if (scope != null) {
                scope.jsonify_ExtendedTypeScope(`__child`, __service.registry)
            }
            it.nodeSetter(`__child`.`__node`)
        }

        val `__payload`: JsonObject = runtime.json.JsonObjectWrapper(`__jsonBuilder`.`__node`)

        __service.makeCallNotNull("CustomFieldsRecords", "customFieldsRecords", `__payload`, true) { __json, __registry -> __json.parse_Batch_Ref_CustomFieldsRecord(__registry) }
    }

    override suspend fun updateCustomFieldValues(entityId: String, typeKey: String, values: List<CustomFieldInputValue>, scope: ExtendedTypeScope): Unit =
        __decorator.decorateApiCall {

        val `__jsonBuilder` = run {
            val `__factory` = JsonNodeFactory(false)
            val `__node` = `__factory`.objectNode()
            val `__mapper` = jsonTreeParser
            JsonBuilderContext(`__node`, `__factory`, `__mapper`)
        }
        `__jsonBuilder`.put("entityId", entityId)
        `__jsonBuilder`.put("typeKey", typeKey)
        // "values" is always present, as an empty array when the list is empty.
        val `__array` = runtime.json.JsonArrayBuilderContext(`__jsonBuilder`.`__factory`.arrayNode(), `__jsonBuilder`.`__factory`, `__jsonBuilder`.`__mapper`)
        `__jsonBuilder`.`__node`.set<JsonNode>("values", `__array`.`__node`)
        values.forEach { value ->
            `__array`.pushContext().let {
                val `__child` = run {
                    val `__factory` = it.factory
                    val `__node` = `__factory`.objectNode()
                    val `__mapper` = it.mapper
                    JsonBuilderContext(`__node`, `__factory`, `__mapper`)
                }
                value.jsonify_CustomFieldInputValue(`__child`, __service.registry)
                it.nodeSetter(`__child`.`__node`)
            }
        }
        `__jsonBuilder`.putContext("scope").let {
            val `__child` = run {
                val `__factory` = it.factory
                val `__node` = `__factory`.objectNode()
                val `__mapper` = it.mapper
                JsonBuilderContext(`__node`, `__factory`, `__mapper`)
            }
            if (scope != null) {
                scope.jsonify_ExtendedTypeScope(`__child`, __service.registry)
            }
            it.nodeSetter(`__child`.`__node`)
        }

        val `__payload`: JsonObject = runtime.json.JsonObjectWrapper(`__jsonBuilder`.`__node`)

        // makeCall is used with no result handler because this method returns Unit.
        __service.makeCall("CustomFieldsRecords", "updateCustomFieldValues", `__payload`, true)
    }
}
