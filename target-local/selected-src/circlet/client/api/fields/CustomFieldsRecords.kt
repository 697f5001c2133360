package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CustomFieldsRecords : Api {
    suspend fun customFieldRecord(typeKey: String, entityId: String, scope: ExtendedTypeScope): Ref<CustomFieldsRecord>

    suspend fun customFieldsRecords(batchInfo: BatchInfo, typeKey: String, extendedEntityIds: List<String>?, scope: ExtendedTypeScope): Batch<Ref<CustomFieldsRecord>>

    suspend fun updateCustomFieldValues(entityId: String, typeKey: String, values: List<CustomFieldInputValue>, scope: ExtendedTypeScope)
}
