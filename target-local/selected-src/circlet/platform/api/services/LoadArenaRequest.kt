package circlet.platform.api.services

data class LoadArenaRequest(val arenaId: String, val etag: String, val loadFully: Boolean, val exceptArchived: Boolean? = null) {
    constructor(arenaId: String, etag: String) : this(arenaId, etag, false)

    /**
     * An empty Update that keeps the requested etag unless another is given, and echoes loadFully
     * as its full flag.
     */
    fun noUpdates(withEtag: String? = null) = ArenaResponse.Update(arenaId, withEtag ?: etag, emptyList(), loadFully)
}
