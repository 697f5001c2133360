/*
 * Passes the filter flag unchanged to the subset persistence's own save method.
 */
package circlet.code.review.changes

internal suspend fun saveShowOnlyChangesOwnedByMe(persistence: ReviewChangesSubsetPersistence, value: Boolean) {
    persistence.saveShowOnlyChangesOwnedByMe(value)
}
