/*
 * Pairs an ordered change list with a path extractor given as a receiver lambda.
 */
package circlet.code.review.changes

/** A file list's changes in the order shown, each with the path discussions are anchored to (null: none). */
class SortedChanges<TChange>(val sortedChanges: List<TChange>, private val path: TChange.() -> String?) {
    /**
     * Runs the extractor on every call; nothing is cached.
     */
    fun getVisiblePath(change: TChange): String? = change.path()
}
