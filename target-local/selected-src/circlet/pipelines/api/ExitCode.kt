package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ExitCode {
    data class Available(
        val exitCode: Int
    ) : ExitCode()

    data class NotAvailable(
        val state: String
    ) : ExitCode()
}
