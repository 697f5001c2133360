package circlet.pipelines.api

import circlet.platform.api.Api

interface StepParameterLastUsageService : Api {
    suspend fun getParameterLastUsage(parameterId: String): List<ParameterLastUsageDTO>

    suspend fun getSecretLastUsage(secretId: String): List<ParameterLastUsageDTO>
}
