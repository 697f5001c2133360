package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectFeaturesRecord(
    override val id: String,
    val features: List<ProjectFeatureState>?,
    override val arenaId: String
) : ARecord
