package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectFeatureUsage(val feature: ProjectFeature, val used: Boolean)

@ApiSerializable
data class ProjectFeaturesUsageRecord(
    override val id: String,
    val featuresUsage: List<ProjectFeatureUsage>?,
    override val arenaId: String
) : ARecord
