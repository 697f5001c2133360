/*
 * Serializable record of one package artifact with name, version and usage type, optionally tied
 * to a global or project repository and a path.
 */
package circlet.pipelines.api

import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * The size stays null unless the ArtifactService FileSize flag applies.
 */
@ApiSerializable
data class Artifact(
    val id: String,
    val globalRepository: Ref<GlobalPackageRepository>? = null,
    val projectRepository: Ref<ProjectPackageRepository>? = null,
    val name: String,
    val version: String,
    val usageType: ArtifactUsageType,
    val path: String? = null,
    @ApiFlagAnnotation(cls = ArtifactService.Flags.FileSize::class)
    val size: Long? = null,
)
