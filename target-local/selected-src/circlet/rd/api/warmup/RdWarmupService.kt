package circlet.rd.api.warmup

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface RdWarmupService : Api {
    suspend fun getById(warmupExecId: String): WarmupRecordReference

    suspend fun listDevfilesForWarmup(projectIdentifier: ProjectIdentifier, repositoryName: String, revision: String): List<DevfileForWarmup>

    suspend fun listWarmupExecutions(batchInfo: BatchInfo, projectIdentifier: ProjectIdentifier, repositoryName: String, branch: String?, ideTypeId: String?, statuses: List<WarmupExecutionStatus>?): Batch<Ref<Rd_WarmupExec>>

    suspend fun run(projectIdentifier: ProjectIdentifier, repositoryName: String, branch: String, revision: String, devfile: String): Ref<Rd_WarmupExec>

    suspend fun stopAndDelete(warmupExecId: String)
}
