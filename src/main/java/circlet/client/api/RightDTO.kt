/*
 * A right of an application in a context, which can be narrowed to the shorter RightDescriptorDTO.
 */
package circlet.client.api

import circlet.common.permissions.RightStatus
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A right as granted to an application in a context: its status, the rights it needs ([dependencies], by code) and
 * when its status last changed, the [group] it is listed under and whether it may be changed ([editable]).
 */
@ApiSerializable
data class RightDTO(
    val rightCode: String,
    val title: String,
    val description: String?,
    val status: RightStatus,
    val dependencies: List<String> = emptyList(),
    val modificationTimestamp: KotlinXDateTime? = null,
    val group: String = "",
    val editable: Boolean = true
) {
    /**
     * Keeps rightCode, title and description, and drops status, dependencies, timestamp, group and
     * editable.
     */
    fun toRightDescriptorDTO(): RightDescriptorDTO = RightDescriptorDTO(rightCode, title, description)
}
