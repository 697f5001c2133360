package klogging

import libraries.klogging.MDCKey

/**
 * MDC keys the platform puts into log events.
 */
class PlatformMDCKey(id: String) : MDCKey(id) {
    companion object {
        val requestId = PlatformMDCKey("request_id")
        val userId = PlatformMDCKey("user_id")
        val orgId = PlatformMDCKey("org_id")
        val clientId = PlatformMDCKey("client_id")
        val token = PlatformMDCKey("token")
        val authorization = PlatformMDCKey("authorization")

        /** Keys written as top-level fields of a JSON log event. */
        val base: List<MDCKey> = listOf(requestId, userId, orgId, clientId)

        /** Keys never written to the log. */
        val sensitive: List<MDCKey> = listOf(token, authorization)
    }
}
