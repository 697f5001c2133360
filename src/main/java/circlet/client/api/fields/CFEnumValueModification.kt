package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * One change of CustomFieldsEnumApi.bulkUpdateEnumValues: without [enumValue] the value [newName] is added, without
 * [newName] the [enumValue] is removed, with both it is renamed.
 */
@ApiSerializable
data class CFEnumValueModification(val enumValue: CFEnumValueIdentifier?, val newName: String?)
