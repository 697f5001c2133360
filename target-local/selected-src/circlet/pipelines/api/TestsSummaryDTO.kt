package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TestsSummaryDTO(
    val passedTests: Long,
    val failedTests: Long,
    val ignoredTests: Long,
    val passedTestsDuration: Long,
    val failedTestsDuration: Long,
    val ignoredTestDuration: Long
) {
    val totalTests: Long get() = passedTests + failedTests + ignoredTests

    val totalDuration: Long get() = passedTestsDuration + failedTestsDuration + ignoredTestDuration
}
