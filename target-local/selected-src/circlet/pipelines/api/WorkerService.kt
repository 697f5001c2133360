package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface WorkerService : Api {
    suspend fun config(): WorkersConfigDTO

    suspend fun create(name: String, scope: WorkerScope, projects: List<ProjectIdentifier>, tags: List<WorkerTagDTO>, computePoolIdentifier: ComputePoolIdentifier?): String

    suspend fun delete(id: String)

    suspend fun find(id: String): WorkerDTO?

    suspend fun findAll(batchInfo: BatchInfo, searchText: String?, status: WorkerStatus?, tags: List<String>?, osTypes: List<WorkerOSType>?, versionStatus: VersionStatus?, scopeFilters: List<WorkerScopeFilter>?, computePoolKey: String?, order: WorkerSortOrder?): Batch<WorkerDTO>

    suspend fun getUniqueTags(batchInfo: BatchInfo, term: String?): Batch<String>

    suspend fun regeneratePermanentToken(id: String): String

    suspend fun update(id: String, newName: String?, suspend: Boolean?, tags: List<WorkerTagDTO>?, scope: WorkerScope?, projects: List<ProjectIdentifier>?, newComputePoolKey: ComputePoolKey?): WorkerDTO

    suspend fun workerEvents(lifetime: LifetimeSource, id: String): ReceiveChannel<WorkerChangedEvent>
}
