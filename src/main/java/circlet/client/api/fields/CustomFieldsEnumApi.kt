/*
 * Manages the values of an enumeration custom field. Each call names the entity type and names the
 * field by id or by name.
 */
package circlet.client.api.fields

import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CustomFieldsEnumApi : Api {
    /**
     * Applies a whole list of add, rename and remove changes in one call, where each change is
     * shaped as CFEnumValueModification describes.
     */
    suspend fun bulkUpdateEnumValues(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueModifications: List<CFEnumValueModification>)

    /**
     * Returns the created value together with its id and its archived flag.
     */
    suspend fun createEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToAdd: String): CFEnumValue

    /**
     * Returns one batch per batchInfo; the query, the ordering and the author profile id may each
     * be null.
     */
    suspend fun getEnumValues(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, query: String?, ordering: EnumValueOrdering?, addedByProfileId: String?, batchInfo: BatchInfo): Batch<CFEnumValue>

    /**
     * The value to remove, like the one to rename below, may be given by id or by name.
     */
    suspend fun removeEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToRemove: CFEnumValueIdentifier)

    suspend fun updateEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToUpdate: CFEnumValueIdentifier, newName: String)
}
