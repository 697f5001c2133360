package circlet.rd.api

import circlet.client.api.ProjectKey
import circlet.platform.api.Api

interface RdWarmupDataService : Api {
    /**
     * Returns null when no snapshot has the given id.
     */
    suspend fun getWarmupSnapshot(id: String): RdWarmupSnapshot?

    suspend fun getAvailableWarmupSnapshots(
        projectKey: ProjectKey,
        repo: String,
        ideTypeId: String,
    ): List<RdWarmupSnapshot>
}
