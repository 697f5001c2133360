package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * Changes to an open enum's values: added, renamed, and removed (by id).
 */
@ApiSerializable
data class CFEnumValuesModification(
    val valuesToAdd: List<EnumValueData>,
    val valuesToUpdate: List<EnumValueData> = emptyList(),
    val valuesToRemove: List<String> = emptyList()
)
