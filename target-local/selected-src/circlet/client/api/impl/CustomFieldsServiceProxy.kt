package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldsService
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call builds a new proxy over this ApiService with the CustomFieldsService decorators.
 */
public fun ApiService.customFieldsService(): CustomFieldsService = CustomFieldsServiceProxy(this, CustomFieldsServiceApiDecorators)

/**
 * Proxy that turns each CustomFieldsService call into a JSON request object and passes it to the
 * ApiService under the service name "CustomFieldsService". Every method builds a fresh request
 * tree, so calls share no mutable state beyond the injected service and decorator.
 */
@Suppress("WARNINGS", "RemoveExplicitTypeArguments")
internal class CustomFieldsServiceProxy(
    public val __service: ApiService,
    public val __decorator: ApiDecorator
) : CustomFieldsService {

    init {
        // Registers this proxy's interface hash with the service once per instance, before any
        // call is made. The string must match what the other side expects for
        // "CustomFieldsService", so it changes only together with the method signatures below.
        __service.registerVersion("CustomFieldsService", "43a9a7fa3426975b12647d63beda7947148d01e5")
    }

    public override suspend fun addOpenEnumValues(
        typeKey: String,
        customFieldId: String,
        valuesToAdd: List<EnumValueData>,
        scope: ExtendedTypeScope
    ): List<EnumValueData> = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimal values as given rather than normalising them. Each
        // call creates its own factory and root node, so requests never share nodes.
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("customFieldId", customFieldId)
        // The array is always written, so an empty valuesToAdd is sent as [] rather than being
        // left out. Elements keep the list order and duplicates are sent as they are.
        with(__root) {
            "valuesToAdd".putArray {
                for (elem in valuesToAdd) {
                    pushValue {
                        value {
                            elem.jsonify_EnumValueData(this, __service.registry)
                        }
                    }
                }
            }
        }

        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        // makeCallNotNull is used because the declared result type is non-nullable. The lambda
        // decodes the response with the registry that the service supplies.
        __service.makeCallNotNull("CustomFieldsService",
            "addOpenEnumValues",
            json,
            true
        ) { __json, __registry -> __json.parse_List_EnumValueData(__registry) }
    }

    /**
     * Archiving sends only the field key, id and scope. The reply is not decoded, so the call
     * returns Unit.
     */
    public override suspend fun archiveCustomField(
        typeKey: String,
        id: String,
        scope: ExtendedTypeScope
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("id", id)
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCall("CustomFieldsService",
            "archiveCustomField",
            json,
            true
        )
    }

    /**
     * Creates a field and returns a reference to it. Nullable parameters are left out of the
     * request when null rather than sent as JSON null. Non-nullable ones such as type, required
     * and defaultValue are always present.
     */
    public override suspend fun createCustomField(
        typeKey: String,
        name: String,
        description: String?,
        type: CFType,
        constraint: CFConstraint?,
        required: Boolean,
        isPrivate: Boolean,
        access: AccessType?,
        defaultValue: CFInputValue,
        openEnumValuesModification: CFEnumValuesModification?,
        cfParameters: CFCreateParameters?,
        scope: ExtendedTypeScope
    ): Ref<CustomField> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("name", name)
        // The else branches yielding Unit make each if an expression with a common type. A null
        // description therefore omits the "description" key entirely.
        if(description != null) {
            __root.put("description", description)
        } else {
            Unit
        }
        val _type_node = __root.putContext("type")
        _type_node.value {
            type.jsonify_CFType(this, __service.registry)
        }
        if(constraint != null) {
            val _constraint_node = __root.putContext("constraint")
            _constraint_node.value {
                constraint.jsonify_CFConstraint(this, __service.registry)
            }
        } else {
            Unit
        }
        __root.put("required", required)
        // The Kotlin parameter isPrivate goes out under the key "private". Renaming either side
        // alone breaks the request.
        __root.put("private", isPrivate)
        if(access != null) {
            val _access_node = __root.putContext("access")
            // Unlike most nested values, AccessType is written straight into the node returned by
            // putContext, without a value { } block. The same holds for ExtendedTypeScopeType and
            // EnumValueOrdering below, so keep each type's writer call in its existing form.
            access.jsonify_AccessType(_access_node, __service.registry)
        } else {
            Unit
        }
        val _defaultValue_node = __root.putContext("defaultValue")
        _defaultValue_node.value {
            defaultValue.jsonify_CFInputValue(this, __service.registry)
        }
        if(openEnumValuesModification != null) {
            val _openEnumValuesModification_node = __root.putContext("openEnumValuesModification")
            _openEnumValuesModification_node.value {
                openEnumValuesModification.jsonify_CFEnumValuesModification(this, __service.registry)
            }
        } else {
            Unit
        }
        if(cfParameters != null) {
            val _cfParameters_node = __root.putContext("cfParameters")
            _cfParameters_node.value {
                cfParameters.jsonify_CFCreateParameters(this, __service.registry)
            }
        } else {
            Unit
        }
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCallNotNull("CustomFieldsService",
            "createCustomField",
            json,
            true
        ) { __json, __registry -> __json.parse_Ref_CustomField(__registry) }
    }

    /**
     * Returns one page of CFValue for a field. batchInfo selects the page, and calculateTotal is
     * always sent, even when false.
     */
    public override suspend fun customFieldFilterValues(
        batchInfo: BatchInfo,
        typeKey: String,
        id: String,
        scope: ExtendedTypeScope,
        calculateTotal: Boolean
    ): Batch<CFValue> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        val _batchInfo_node = __root.putContext("batchInfo")
        _batchInfo_node.value {
            batchInfo.jsonify_BatchInfo(this, __service.registry)
        }
        __root.put("typeKey", typeKey)
        __root.put("id", id)
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        __root.put("calculateTotal", calculateTotal)
        val json = JsonObjectWrapper(__root_node)
        __service.makeCallNotNull("CustomFieldsService",
            "customFieldFilterValues",
            json,
            true
        ) { __json, __registry -> __json.parse_Batch_CFValue(__registry) }
    }

    /**
     * When withArchived is false, archived fields are left out of the result, per the flag's name
     * as passed to the server. The flag is always sent.
     */
    public override suspend fun customFields(
        typeKey: String,
        withArchived: Boolean,
        scope: ExtendedTypeScope
    ): List<Ref<CustomField>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("withArchived", withArchived)
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCallNotNull("CustomFieldsService",
            "customFields",
            json,
            true
        ) { __json, __registry -> __json.parse_List_Ref_CustomField(__registry) }
    }

    /**
     * A null query omits the "query" key. That is distinct from sending an empty string, which is
     * forwarded as given.
     */
    public override suspend fun enumValuesAuthors(
        batchInfo: BatchInfo,
        typeKey: String,
        customFieldId: String,
        scope: ExtendedTypeScope,
        query: String?
    ): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        val _batchInfo_node = __root.putContext("batchInfo")
        _batchInfo_node.value {
            batchInfo.jsonify_BatchInfo(this, __service.registry)
        }
        __root.put("typeKey", typeKey)
        __root.put("customFieldId", customFieldId)
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        if(query != null) {
            __root.put("query", query)
        } else {
            Unit
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCallNotNull("CustomFieldsService",
            "enumValuesAuthors",
            json,
            true
        ) { __json, __registry -> __json.parse_Batch_Ref_TD_MemberProfile(__registry) }
    }

    /**
     * This is the only call here that takes a scope type rather than a concrete ExtendedTypeScope,
     * so no typeKey is sent.
     */
    public override suspend fun extendedTypes(scope: ExtendedTypeScopeType): List<ExtendedType> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        val _scope_node = __root.putContext("scope")
        scope.jsonify_ExtendedTypeScopeType(_scope_node, __service.registry)
        val json = JsonObjectWrapper(__root_node)
        __service.makeCallNotNull("CustomFieldsService",
            "extendedTypes",
            json,
            true
        ) { __json, __registry -> __json.parse_List_ExtendedType(__registry) }
    }

    /**
     * ordering is always sent. The keys countRecords, addedByProfileId and query appear only when
     * their arguments are non-null, so null means "not specified" rather than false or empty.
     */
    public override suspend fun openEnumValues(
        batchInfo: BatchInfo,
        typeKey: String,
        customFieldId: String,
        query: String?,
        ordering: EnumValueOrdering,
        countRecords: Boolean?,
        addedByProfileId: String?,
        scope: ExtendedTypeScope
    ): Batch<EnumValueData> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        val _batchInfo_node = __root.putContext("batchInfo")
        _batchInfo_node.value {
            batchInfo.jsonify_BatchInfo(this, __service.registry)
        }
        __root.put("typeKey", typeKey)
        __root.put("customFieldId", customFieldId)
        if(query != null) {
            __root.put("query", query)
        } else {
            Unit
        }
        val _ordering_node = __root.putContext("ordering")
        ordering.jsonify_EnumValueOrdering(_ordering_node, __service.registry)
        if(countRecords != null) {
            __root.put("countRecords", countRecords)
        } else {
            Unit
        }
        if(addedByProfileId != null) {
            __root.put("addedByProfileId", addedByProfileId)
        } else {
            Unit
        }
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCallNotNull("CustomFieldsService",
            "openEnumValues",
            json,
            true
        ) { __json, __registry -> __json.parse_Batch_EnumValueData(__registry) }
    }

    /**
     * removeCustomField has the same request shape as archiveCustomField and restoreCustomField.
     * Only the method name sent to the service tells them apart.
     */
    public override suspend fun removeCustomField(
        typeKey: String,
        id: String,
        scope: ExtendedTypeScope
    ): Unit = __decorator.decorateApiCall{
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("id", id)
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCall("CustomFieldsService",
            "removeCustomField",
            json,
            true
        )
    }

    /**
     * The list order is the order sent, so the caller's list defines the new field order. An empty
     * list is still sent as [].
     */
    public override suspend fun reorderCustomFields(
        typeKey: String,
        customFieldOrder: List<String>,
        scope: ExtendedTypeScope
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        // Ids are pushed as plain strings. Unlike EnumValueData arrays, they need no per-element
        // writer.
        with(__root) {
            "customFieldOrder".putArray {
                for (elem in customFieldOrder) {
                    push(elem)
                }
            }
        }

        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCall("CustomFieldsService",
            "reorderCustomFields",
            json,
            true
        )
    }

    public override suspend fun restoreCustomField(
        typeKey: String,
        id: String,
        scope: ExtendedTypeScope
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("id", id)
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        __service.makeCall("CustomFieldsService",
            "restoreCustomField",
            json,
            true
        )
    }

    /**
     * Partial update: every nullable argument that is null is left out of the request, so it
     * leaves that attribute unchanged instead of clearing it. Only typeKey, id and scope are
     * always sent.
     */
    public override suspend fun updateCustomField(
        typeKey: String,
        id: String,
        name: String?,
        description: String?,
        constraint: CFConstraint?,
        required: Boolean?,
        isPrivate: Boolean?,
        access: AccessType?,
        defaultValue: CFInputValue?,
        enumValues: List<EnumValueData>?,
        openEnumValuesModification: CFEnumValuesModification?,
        cfParameters: CFUpdateParameters?,
        scope: ExtendedTypeScope
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val __root_node = factory.objectNode()
        val __root = JsonBuilderContext(
            __root_node,
            factory,
            jsonTreeParser
        )
        __root.put("typeKey", typeKey)
        __root.put("id", id)
        if(name != null) {
            __root.put("name", name)
        } else {
            Unit
        }
        if(description != null) {
            __root.put("description", description)
        } else {
            Unit
        }
        if(constraint != null) {
            val _constraint_node = __root.putContext("constraint")
            _constraint_node.value {
                constraint.jsonify_CFConstraint(this, __service.registry)
            }
        } else {
            Unit
        }
        if(required != null) {
            __root.put("required", required)
        } else {
            Unit
        }
        if(isPrivate != null) {
            __root.put("private", isPrivate)
        } else {
            Unit
        }
        if(access != null) {
            val _access_node = __root.putContext("access")
            access.jsonify_AccessType(_access_node, __service.registry)
        } else {
            Unit
        }
        if(defaultValue != null) {
            val _defaultValue_node = __root.putContext("defaultValue")
            _defaultValue_node.value {
                defaultValue.jsonify_CFInputValue(this, __service.registry)
            }
        } else {
            Unit
        }
        // A non-null empty enumValues list is sent as [], which differs from null; null omits the
        // key.
        if(enumValues != null) {
            with(__root) {
                "enumValues".putArray {
                    for (elem in enumValues) {
                        pushValue {
                            value {
                                elem.jsonify_EnumValueData(this, __service.registry)
                            }
                        }
                    }
                }
            }
        } else {
            Unit
        }
        if(openEnumValuesModification != null) {
            val _openEnumValuesModification_node = __root.putContext("openEnumValuesModification")
            _openEnumValuesModification_node.value {
                openEnumValuesModification.jsonify_CFEnumValuesModification(this, __service.registry)
            }
        } else {
            Unit
        }
        if(cfParameters != null) {
            val _cfParameters_node = __root.putContext("cfParameters")
            _cfParameters_node.value {
                cfParameters.jsonify_CFUpdateParameters(this, __service.registry)
            }
        } else {
            Unit
        }
        val _scope_node = __root.putContext("scope")
        _scope_node.value {
            scope.jsonify_ExtendedTypeScope(this, __service.registry)
        }
        val json = JsonObjectWrapper(__root_node)
        // Updates go through makeCall rather than makeCallNotNull, because no result is decoded.
        __service.makeCall("CustomFieldsService",
            "updateCustomField",
            json,
            true
        )
    }
}
