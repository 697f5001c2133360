package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface LogService : Api {
    suspend fun getEvaluationTail(lifetime: LifetimeSource, evaluationId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getJobTail(lifetime: LifetimeSource, jobExecutionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getServiceTail(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String, query: ServiceContainerQuery, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getStepActionTail(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String, stepExecutionActionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getStepTail(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>

    suspend fun getWorkerServiceLogsTail(lifetime: LifetimeSource, workerId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO>
}
