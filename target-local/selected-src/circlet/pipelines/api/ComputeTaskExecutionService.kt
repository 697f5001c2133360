package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ComputeTaskExecutionService : Api {
    object Flags : ApiFlags("computeTaskExecutionService") {
        object HostActionSupport : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun executionServiceOverviewV2(computeTaskId: String, stepExecutionId: String, serviceExecutionId: String): ServiceExecutionOverviewDTOBase

    suspend fun executionStepHostActionOverviewChannelV2(lifetime: LifetimeSource, computeTaskId: String, stepExecutionActionId: String): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionHostActionOverviewDTOBase>

    suspend fun executionStepOverviewChannelV2(lifetime: LifetimeSource, computeTaskId: String, stepExecutionId: String): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionOverviewDTOBase>

    suspend fun executionStepsChannelV2(lifetime: LifetimeSource, computeTaskId: String): InitializedChannel<List<ExecutionDTOBase.Step>, List<ExecutionDTOBase.Step>>
}
