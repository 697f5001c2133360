package circlet.code.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ExternalChecksService : Api {
    suspend fun addExternalCheck(
        project: ProjectIdentifier, repository: String, branch: String?, revision: String, changes: List<String>?,
        executionStatus: ExecutionStatus, url: String, externalServiceName: String, taskName: String, taskId: String,
        taskBuildId: String?, timestamp: Long?, description: String?
    )

    suspend fun addStatus(
        project: ProjectIdentifier, repository: String, branch: String?, revision: String, changes: List<String>?,
        executionStatus: ExecutionStatus, url: String, externalServiceName: String, taskName: String, taskId: String,
        taskBuildId: String?, timestamp: Long?, description: String?
    )

    suspend fun checkService(project: ProjectIdentifier)

    suspend fun checkServiceOld(project: ProjectIdentifier)

    suspend fun getCommitStatusesForCommit(project: ProjectIdentifier, repository: String, revision: String): List<ExternalCheckDTO>

    suspend fun getExternalChecksForCommit(project: ProjectIdentifier, repository: String, revision: String): List<ExternalCheckDTO>

    suspend fun getExternalChecksForCommitChannel(
        lifetime: LifetimeSource, project: ProjectIdentifier, repository: String, revision: String
    ): InitializedChannel<ExternalCheckChangedEvent, List<ExternalCheckDTO>>

    object Flags : ApiFlags("external-checks") {
        object BuildId : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
