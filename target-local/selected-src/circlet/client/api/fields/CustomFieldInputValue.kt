package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomFieldInputValue(
    val customField: CFIdentifier,
    val value: CFInputValue
)
