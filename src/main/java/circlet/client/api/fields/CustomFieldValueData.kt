package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/** A custom field of an entity with the value it holds (CustomFieldsValuesApi.getValue/getValues). */
@ApiSerializable
data class CustomFieldValueData(val customField: CustomFieldData, val value: CFValue)
