package circlet.platform.client.circlet.platform.client.arenas

/**
 * The request an arena update answers.
 */
sealed class ArenaUpdateRequest {
    abstract val failureMessage: String

    data class Update(val etag: String) : ArenaUpdateRequest() {
        override val failureMessage: String get() = "failed to apply updates from etag '$etag'"
    }

    /**
     * [setState] gets the arena's state once the connection gave it an etag.
     */
    class Connect(val etag: String, val loadFully: Boolean, val firstConnect: Boolean, val setState: (ClientArenaState) -> Unit) : ArenaUpdateRequest() {
        override val failureMessage: String get() = "failed to connect from etag '$etag' (loadFully = $loadFully, firstConnect = $firstConnect)"
    }
}
