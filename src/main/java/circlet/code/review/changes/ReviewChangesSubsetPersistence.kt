/*
 * Stores two values per review id, each in its own named substorage of the given persistence: the
 * selected commit ids and the flag for showing only the user's own changes.
 */
package circlet.code.review.changes

import runtime.persistence.Persistence
import runtime.persistence.substorage

class ReviewChangesSubsetPersistence(
    basePersistence: Persistence,
    private val reviewId: String
) {
    private val commitIdsPersistence = basePersistence.substorage("SelectedCommits")
    private val onlyChangesForMyReviewPersistence = basePersistence.substorage("OnlyForMyReview")

    /**
     * Ids are joined with ':', so an id containing ':' would split apart on load; a missing entry
     * loads as an empty set.
     */
    suspend fun loadCommitIds(): Set<String> = commitIdsPersistence.get(reviewId)
        ?.split(':')
        ?.toSet()
        .orEmpty()

    suspend fun saveCommitIds(commitIds: Set<String>) {
        commitIdsPersistence.put(reviewId, commitIds.joinToString(":"))
    }

    /**
     * Null means nothing was saved, so callers can tell "never set" from false; any stored text
     * other than "true" reads as false.
     */
    suspend fun loadShowOnlyChangesOwnedByMe(): Boolean? = onlyChangesForMyReviewPersistence.get(reviewId)
        ?.let { it == "true" }

    suspend fun saveShowOnlyChangesOwnedByMe(value: Boolean) {
        if (value) {
            onlyChangesForMyReviewPersistence.put(reviewId, "true")
        } else {
            onlyChangesForMyReviewPersistence.put(reviewId, "false")
        }
    }
}
