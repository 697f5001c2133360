package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class AbstractDslEvaluationDTO {
    data class DslEvaluationDTO(
        val repoName: String,
        val branch: String,
        val commit: String,
        val blob: String,
        val status: DslEvaluationStatus,
        val evaluationId: String
    ) : AbstractDslEvaluationDTO()

    object NoEvaluationDTO : AbstractDslEvaluationDTO()
}
