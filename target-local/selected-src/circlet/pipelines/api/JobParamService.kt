package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.common.permissions.ViewAutomationExecution
import circlet.common.permissions.ViewParameters
import circlet.platform.api.Api
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface JobParamService : Api {

    /**
     * Kept for old clients; getAll2 replaces it.
     */
    @Rights(ViewAutomationExecution::class)
    @Deprecated("use [getAll2]")
    suspend fun getAll(id: ExecId): List<ExecParameterDTO>

    /**
     * Clients can only call this when the server supports the GetAll2 flag.
     */
    @Rights(ViewAutomationExecution::class)
    @ApiFlagAnnotation(Flags.GetAll2::class)
    suspend fun getAll2(id: ExecId): JobExecutionParametersDTO

    /**
     * Flag ids 1 and 2 are fixed within "JobParams"; a new flag needs a new id.
     */
    object Flags : ApiFlags("JobParams") {
        object GetAll2 : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object GetAvailable : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * Needs ViewParameters as well as execution view, because it shows the parameters that would
     * be available for a revision and branch.
     */
    @Rights(ViewAutomationExecution::class, ViewParameters::class)
    @ApiFlagAnnotation(Flags.GetAvailable::class)
    suspend fun getAvailable(project: ProjectIdentifier, revision: RevisionIdentifier, branch: String): JobExecutionParametersDTO

    /**
     * Updates stop when the given lifetime ends.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun getUpdateChannel(lifetime: LifetimeSource, jobExecutionId: ExecId): ReceiveChannel<NewUpdate>
}
