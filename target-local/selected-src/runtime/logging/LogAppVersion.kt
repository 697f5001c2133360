package runtime.logging

/**
 * Holds build metadata describing the running application's version.
 */
internal data class LogAppVersion(val version: String, val date: String, val commit: String, val branch: String)
