package circlet.code.api.customFields

import circlet.platform.api.serialization.ApiSerializable

/**
 * [VcsCFScope] as a client sends it: the project by id.
 */
@ApiSerializable
sealed class VcsCFScopeInput {
    @ApiSerializable
    data class Project(val projectId: String) : VcsCFScopeInput()
}
