package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TestResultDTO(
    val executionId: Long,
    val status: TestStatus,
    val packageName: String?,
    val className: String?,
    val testName: String,
    val duration: Long,
    val errorMessage: String?,
    val stackTrace: String?
)
