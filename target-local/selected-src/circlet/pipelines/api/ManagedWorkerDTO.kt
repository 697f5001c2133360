package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

/**
 * Managed worker record. State and errorType are plain strings, not enums, so values are not
 * checked here; lastAccessTime, error fields and version may be null.
 */
data class ManagedWorkerDTO(
        val id: String,
        val active: Boolean,
        val archived: Boolean,
        val state: String,
        val computeResourceKey: String,
        val createTime: KotlinXDateTime,
        val lastAccessTime: KotlinXDateTime?,
        val errorType: String?,
        val errorMessage: String?,
        val version: String?
)
