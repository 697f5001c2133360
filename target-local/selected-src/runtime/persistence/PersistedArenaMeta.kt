package runtime.persistence

class PersistedArenaMeta(

    val etag: String,

    val etagFullyLoaded: String,

    val checksum: Int?,

    val exceptArchived: Boolean? = null,

    ) {
    companion object {
        /**
         * Empty etags, null checksum; a new instance on each access.
         */
        val empty get() = PersistedArenaMeta("", "", null)
    }
}
