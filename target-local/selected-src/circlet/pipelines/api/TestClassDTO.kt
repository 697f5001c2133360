package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TestClassDTO(
    val executionId: Long,
    val packageName: String?,
    val name: String,
    val totalTests: Int,
    val duration: Long
)
