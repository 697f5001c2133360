package circlet.code.review.changes

import runtime.persistence.Persistence

/**
 * Stores the flag as the text "true" or "false" under the caller's key.
 */
internal suspend fun saveMergePreview(persistence: Persistence, persistenceKey: String, value: Boolean) {
    persistence.put(persistenceKey, value.toString())
}
