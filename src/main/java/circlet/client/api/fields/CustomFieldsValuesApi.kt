/*
 * Reads and sets an entity's custom field values, either for one field or for all of them at once;
 * setValues takes a list of per-field updates.
 */
package circlet.client.api.fields

import circlet.platform.api.Api

interface CustomFieldsValuesApi : Api {
    suspend fun getValue(entity: CFEntityIdentifier, customField: CFIdentifier): CustomFieldValueData

    suspend fun getValues(entity: CFEntityIdentifier): List<CustomFieldValueData>

    suspend fun setValue(entity: CFEntityIdentifier, customField: CFIdentifier, newValue: CFInputValue)

    suspend fun setValues(entity: CFEntityIdentifier, customFieldValues: List<CustomFieldValueUpdate>)
}
