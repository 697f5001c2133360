package circlet.platform.api.customFields

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a set of custom fields lives: the whole organization, or one project.
 */
@ApiSerializable
sealed class ExtendedTypeScope {
    @ApiSerializable
    object Org : ExtendedTypeScope()

    @ApiSerializable
    data class Project(val projectId: String) : ExtendedTypeScope()
}
