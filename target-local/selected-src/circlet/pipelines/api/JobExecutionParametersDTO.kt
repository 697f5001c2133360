package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionParametersDTO(
    val declaredParameters: List<JobExecutionDeclaredParameter>,
    val runtimeParameters: List<JobExecutionRuntimeParameter>,
    val projectProvidedParameters: List<JobExecutionProvidedParameter.Project>,
    val runProvidedParameters: List<JobExecutionProvidedParameter.Run>
)
