package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DslEvaluationConfig(
    val experimentalOptIns: List<String>,
    val runtimeInfo: DslRuntimeInfo
)
