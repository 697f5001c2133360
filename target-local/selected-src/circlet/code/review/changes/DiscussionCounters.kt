package circlet.code.review.changes

import circlet.code.api.DiscussionCounter

/** The discussion counts of a review's files, by path. */
data class DiscussionCounters(val byPath: Map<String, DiscussionCounter>) {
    /** The counts of the file at [path], or null when it has no discussions. */
    fun getForPath(path: String): DiscussionCounter? = byPath[path]
}
