package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether one project feature is on or off.
 */
@ApiSerializable
data class ProjectFeatureState(
        val feature: ProjectFeature,
        val enabled: Boolean)
