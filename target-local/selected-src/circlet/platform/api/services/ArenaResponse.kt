package circlet.platform.api.services

import runtime.json.JsonObject

sealed class ArenaResponse {
    abstract val arenaId: String
    /**
     * Update and TooManyUpdates always return an etag here; only Failed returns null.
     */
    abstract fun responseEtag(): String?

    data class Update(override val arenaId: String, val etag: String, val records: List<JsonObject>, val full: Boolean) : ArenaResponse() {
        override fun responseEtag(): String = etag
    }

    /**
     * Carries the current etag instead of records, so the caller can catch up separately.
     */
    data class TooManyUpdates(override val arenaId: String, val actualEtag: String) : ArenaResponse() {
        override fun responseEtag(): String = actualEtag
    }

    /**
     * The reason may be null when no specific cause is given.
     */
    data class Failed(override val arenaId: String, val reason: ArenasFailureReason?) : ArenaResponse() {
        override fun responseEtag(): String? = null
    }

    companion object {
        fun notFound(arenaId: String) = Failed(arenaId, ArenasFailureReason.NotFound)
        fun accessDenied(arenaId: String) = Failed(arenaId, ArenasFailureReason.AccessDenied())
    }
}
