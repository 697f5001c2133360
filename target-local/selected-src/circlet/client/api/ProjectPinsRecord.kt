package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The items pinned in a project's sidebar for one feature (repositories, boards ...), by id.
 */
@ApiSerializable
data class ProjectFeaturePins(val feature: ProjectFeature, val items: List<String>)

@ApiSerializable
data class ProjectFeaturePinsIn(val feature: ProjectFeature, val items: List<String>)

@ApiSerializable
data class ToggleableProjectFeaturePins(val feature: ProjectFeature, val items: List<ToggleState>)

@ApiSerializable
data class ProjectPinsRecord(
    override val id: String,
    val featurePins: List<ProjectFeaturePins>?,
    override val arenaId: String
) : ARecord

@ApiSerializable
data class PersonalProjectPinsRecord(
    override val id: String,
    val featurePins: List<ProjectFeaturePins>?,
    override val arenaId: String
) : ARecord
