package circlet.pipelines.api

import circlet.platform.api.Api

interface WorkerVersions : Api {
    suspend fun clearCache()

    suspend fun getActiveVersion(): WorkerActiveVersionDTO

    suspend fun getHistory(limit: Int): List<WorkerVersionEventDTO>

    suspend fun lockVersion(version: String, reason: String?)

    suspend fun unlockVersion()
}
