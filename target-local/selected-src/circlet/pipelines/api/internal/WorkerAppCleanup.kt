package circlet.pipelines.api.internal

import circlet.platform.api.Api

interface WorkerAppCleanup : Api {
    suspend fun cleanup(numberOfWorkers: Int?): String?

    suspend fun cleanupPermRoles(limit: Int?): String?
}
