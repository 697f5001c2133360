package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/** A new value for one custom field of an entity (CustomFieldsValuesApi.setValues). */
@ApiSerializable
data class CustomFieldValueUpdate(val customField: CFIdentifier, val newValue: CFInputValue)
