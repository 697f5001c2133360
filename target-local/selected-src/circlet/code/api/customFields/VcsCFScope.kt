package circlet.code.api.customFields

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Where the commits of a commit custom field come from.
 */
@ApiSerializable
sealed class VcsCFScope {
    @ApiSerializable
    data class Project(val project: Ref<PR_Project>) : VcsCFScope()
}
