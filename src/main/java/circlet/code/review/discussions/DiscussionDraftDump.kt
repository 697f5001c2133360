/*
 * Stores all drafts under the key "value" as one JSON array, and deletes that key when the list is
 * empty.
 */
package circlet.code.review.discussions

import runtime.json.jsonArrayNode

internal suspend fun DiscussionDraftPersistenceBase.dumpDrafts(drafts: List<PersistedDiscussionDraft<*, *>>) {
    if (drafts.isEmpty()) {
        persistence.delete("value")
        return
    }

    persistence.putJson("value", jsonArrayNode {
        drafts.forEach { draft ->
            push(draft.toJson())
        }
    })
}
