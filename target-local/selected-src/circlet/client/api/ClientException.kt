package circlet.client.api

/**
 * A warning or error the client logged, reported to the server with where the user was and what the client was.
 */
data class ClientException(
    val severity: ClientExceptionSeverity,
    val message: String,
    val logger: String,
    val descriptor: String,
    val location: String,
    val date: Long,
    val stacktrace: String?,
    val type: String?,
    val clientVersion: String,
    val appLoaded: Boolean
)
