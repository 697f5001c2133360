package circlet.client.api

/**
 * Declared from least to most severe, so ordinal comparison follows severity.
 */
enum class ClientExceptionSeverity {
    NONE,
    WARN,
    ERROR
}
