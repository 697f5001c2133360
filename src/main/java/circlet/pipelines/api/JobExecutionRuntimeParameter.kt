package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class JobExecutionRuntimeParameter {
    data class Text(
        val key: String,
        val initialValue: String?,
        val finalValue: String?
    ) : JobExecutionRuntimeParameter()
}
