package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TestPackageDTO(
    val executionId: Long,
    val name: String,
    val totalTests: Int,
    val duration: Long
)
