package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface ComputeTaskLogService : Api {
    suspend fun getComputeExecutionTail(lifetime: LifetimeSource, computeTaskId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getComputeServiceTail(lifetime: LifetimeSource, computeTaskId: String, stepExecutionId: String, query: ServiceContainerQuery, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getComputeStepActionTail(lifetime: LifetimeSource, computeTaskId: String, stepExecutionId: String, actionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getComputeStepTail(lifetime: LifetimeSource, computeTaskId: String, stepExecutionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>
}
