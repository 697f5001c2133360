package circlet.client.api.fields

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.customFields.ExtendedTypeScopeType
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CustomFieldsService : Api {
    suspend fun addOpenEnumValues(typeKey: String, customFieldId: String, valuesToAdd: List<EnumValueData>, scope: ExtendedTypeScope): List<EnumValueData>

    suspend fun archiveCustomField(typeKey: String, id: String, scope: ExtendedTypeScope)

    suspend fun createCustomField(typeKey: String, name: String, description: String?, type: CFType, constraint: CFConstraint?, required: Boolean, isPrivate: Boolean, access: AccessType?, defaultValue: CFInputValue, openEnumValuesModification: CFEnumValuesModification?, cfParameters: CFCreateParameters?, scope: ExtendedTypeScope): Ref<CustomField>

    suspend fun customFieldFilterValues(batchInfo: BatchInfo, typeKey: String, id: String, scope: ExtendedTypeScope, calculateTotal: Boolean): Batch<CFValue>

    suspend fun customFields(typeKey: String, withArchived: Boolean, scope: ExtendedTypeScope): List<Ref<CustomField>>

    suspend fun enumValuesAuthors(batchInfo: BatchInfo, typeKey: String, customFieldId: String, scope: ExtendedTypeScope, query: String?): Batch<Ref<TD_MemberProfile>>

    suspend fun extendedTypes(scope: ExtendedTypeScopeType): List<ExtendedType>

    suspend fun openEnumValues(batchInfo: BatchInfo, typeKey: String, customFieldId: String, query: String?, ordering: EnumValueOrdering, countRecords: Boolean?, addedByProfileId: String?, scope: ExtendedTypeScope): Batch<EnumValueData>

    suspend fun removeCustomField(typeKey: String, id: String, scope: ExtendedTypeScope)

    suspend fun reorderCustomFields(typeKey: String, customFieldOrder: List<String>, scope: ExtendedTypeScope)

    suspend fun restoreCustomField(typeKey: String, id: String, scope: ExtendedTypeScope)

    suspend fun updateCustomField(typeKey: String, id: String, name: String?, description: String?, constraint: CFConstraint?, required: Boolean?, isPrivate: Boolean?, access: AccessType?, defaultValue: CFInputValue?, enumValues: List<EnumValueData>?, openEnumValuesModification: CFEnumValuesModification?, cfParameters: CFUpdateParameters?, scope: ExtendedTypeScope)
}
