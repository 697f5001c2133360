package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

/**
 * Version and last access time are nullable, so a worker may have neither reported.
 */
data class ManagedWorkerDetailsDTO(
    val id: String,
    val active: Boolean,
    val archived: Boolean,
    val suspended: Boolean,
    val computeResourceKey: String,
    val version: String?,
    val state: String,
    val createTime: KotlinXDateTime,
    val lastAccessTime: KotlinXDateTime?,
    val os: ManagedWorkerOsDTO,
    val problem: ManagedWorkerProblemDTO,
    val resources: ManagedWorkerResourcesDTO,
    val capabilities: List<String>
)
