package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Served only under the v2023_2 flag and the CUSTOM_JOB_RUN feature flag.
 */
@ApiFlagAnnotation(CommonFlags.v2023_2::class)
@HttpApi(
    resource = "projects/automation/step-executions/{stepExecId}/secrets",
    featureFlag = "CUSTOM_JOB_RUN"
)
interface StepExecSecretsService : Api {
    /**
     * stepExecId and key fill the path placeholders; only reference is left for the request
     * itself.
     */
    @Rest.Update("{key}/set-reference", generatedFunctionName = "update")
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    @DefaultParameterValues()
    suspend fun setSecretReference(stepExecId: String, key: String, reference: String)
}
