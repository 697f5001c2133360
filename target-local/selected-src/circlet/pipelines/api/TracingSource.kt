package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TracingSource {
    data class StepExecution(
        val id: String,
        val desc: String
    ) : TracingSource()

    object GraphExecution : TracingSource()

    object Commit : TracingSource()
}
