package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * Exposes both the deprecated name and the repository it duplicates; cloneDir appears only under
 * the Initial flag.
 */
@ApiSerializable
data class RepositoryDTO(
    val isDefaultRepository: Boolean,
    @Deprecated("use [repository] field")
    val name: String,
    val repository: RepositoryInProject,
    @ApiFlagAnnotation(JobExecutionService.Flags.Initial::class)
    val cloneDir: String?,
    val branch: String,
    val commit: String,
    val changesFromExclude: String,
    val changesCount: Int
)
