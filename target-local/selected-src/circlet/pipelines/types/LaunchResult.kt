package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class LaunchResult {
    data class Success(
        val executionId: String
    ) : LaunchResult()

    data class Error(
        val message: String
    ) : LaunchResult()
}
