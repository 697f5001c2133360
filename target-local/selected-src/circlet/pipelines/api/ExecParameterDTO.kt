package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ExecParameterDTO {
    abstract val key: String
    data class GraphExecParameterDTO(
        override val key: String,
        val initialValue: String?,
        val newValue: String?,
        val defaultValueOverridden: Boolean
    ) : ExecParameterDTO()

    data class GraphExecProjectParameterDTO(
        override val key: String,
        val value: String
    ) : ExecParameterDTO()

    data class GraphExecProjectSecretDTO(
        override val key: String
    ) : ExecParameterDTO()

    data class GraphExecProvidedParameterDTO(
        override val key: String,
        val value: String
    ) : ExecParameterDTO()

    data class GraphExecSecretDTO(
        override val key: String,
        val defaultValueOverridden: Boolean
    ) : ExecParameterDTO()
}
