package circlet.permissions.rightsList

import circlet.client.api.RightDescriptorDTO
import circlet.common.permissions.RightStatus

/**
 * A right as a rights list starts with it: whether it is [toggled] on, its [status] (null where none is shown) and
 * whether the user may change it.
 */
data class RightDescriptorDTOWithState(
    val right: RightDescriptorDTO,
    val toggled: Boolean,
    val status: RightStatus?,
    val purposeEditable: Boolean
)
