/*
 * Keeps reader lists per group id and ends the lifetime of any list it replaces.
 */
package circlet.m2.contacts2

/** The reader lists of the groups, kept by group id while the group stays the same. */
internal class ReaderListCache {
    /**
     * Holds at most one list per group id.
     */
    private val lists = HashMap<String, ChannelReaderList>()

    /** The list kept for [groupId] if [keep] accepts it, else a new one from [create], which is kept from then on. */
    fun getOrPut(groupId: String, keep: (ChannelReaderList) -> Boolean, create: () -> ChannelReaderList): ChannelReaderList {
        val kept = lists[groupId]
        // The keep predicate decides whether the cached list is still valid.
        if (kept != null && keep(kept)) return kept
        // The replaced list's lifetime is terminated, so it stops before the new list takes its
        // place.
        kept?.lifetime?.terminate()
        return create().also { lists[groupId] = it }
    }
}
