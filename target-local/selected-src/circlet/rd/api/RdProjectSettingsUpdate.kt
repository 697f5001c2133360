package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * Null fields mean leave as is, so a bare identifier changes nothing.
 */
@ApiSerializable
data class RdProjectSettingsUpdate(
    val projectIdentifier: ProjectIdentifier,
    val generateDevfilesWhenNotSpecified: Boolean? = null
)
