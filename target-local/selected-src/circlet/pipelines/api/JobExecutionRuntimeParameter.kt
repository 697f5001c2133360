package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class JobExecutionRuntimeParameter : JobExecutionParameter() {
    data class Text(
        override val key: String,
        val initialValue: String?,
        val finalValue: String?
    ) : JobExecutionRuntimeParameter()
}
