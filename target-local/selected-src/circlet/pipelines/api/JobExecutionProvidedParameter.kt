package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A parameter the run got from its project (text or secret) or from the run itself.
 */
@ApiSerializable
sealed class JobExecutionProvidedParameter : JobExecutionParameter() {
    sealed class Project : JobExecutionProvidedParameter() {
        data class Secret(override val key: String) : Project()

        data class Text(override val key: String, override val value: String) : Project(), JobParameterWithValue
    }

    sealed class Run : JobExecutionProvidedParameter() {
        data class Text(override val key: String, override val value: String) : Run(), JobParameterWithValue
    }
}
