package circlet.pipelines.api

import circlet.platform.api.Api

interface TracingService : Api {
    suspend fun findByComputeTaskId(computeTaskId: String): kotlin.collections.List<circlet.pipelines.api.TracingLine>

    suspend fun findByJobExecutionId(jobExecutionId: String): kotlin.collections.List<circlet.pipelines.api.TracingLine>

    suspend fun findByScriptEvaluationId(scriptEvaluationId: String): kotlin.collections.List<circlet.pipelines.api.TracingLine>
}
