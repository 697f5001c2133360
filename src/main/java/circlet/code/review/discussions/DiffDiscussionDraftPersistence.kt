/*
 * Creates draft stores for diff lines. Both public factories reduce their file to an identifying
 * string and pass it to one private factory. That factory opens a persistence substorage keyed by
 * project, repository, that string and the review id, so drafts made on a different blob or
 * revision land in a different store.
 */
package circlet.code.review.discussions

import circlet.client.api.GitCommitChange
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.visiblePath
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject
import runtime.persistence.Persistence
import runtime.persistence.substorage

/** The drafts of discussions on a diff's lines, stored per project, repository, file and review. */
class DiffDiscussionDraftPersistence private constructor(lifetime: Lifetime, persistence: Persistence) :
    DiscussionDraftPersistence<DiffLineRange, DiffLineNumber>(lifetime, persistence) {

    /**
     * These two implement the base's hooks and fix the stored draft type to
     * PersistedDiffDiscussionDraft.
     */
    override fun draft(range: DiffLineRange, text: String) = PersistedDiffDiscussionDraft(range, text)
    override fun fromJson(json: JsonObject) = PersistedDiffDiscussionDraft.fromJson(json)

    /**
     * For example, file a.kt with targetId t1 and sourceId s1 gives the file part a.kt:t1:s1. A
     * null id is printed by the template as the text null.
     */
    companion object {
        /** The drafts of a merge request's file (by its path and blobs on both sides). */
        fun create(
            lifetime: Lifetime, persistence: Persistence, projectKey: ProjectKey, repository: String,
            file: GitMergedFile, reviewId: String?
        ) = create(lifetime, persistence, projectKey, repository, "${file.name}:${file.targetId}:${file.sourceId}", reviewId)

        /** The drafts of a commit's change (by its path and revision). */
        fun create(
            lifetime: Lifetime, persistence: Persistence, projectKey: ProjectKey, repository: String,
            change: GitCommitChange, reviewId: String?
        ) = create(lifetime, persistence, projectKey, repository, "${change.visiblePath}:${change.revision}", reviewId)

        // A null reviewId adds nothing after the last dot, so all drafts on the same file that
        // have no review share one store.
        private fun create(
            lifetime: Lifetime, persistence: Persistence, projectKey: ProjectKey, repository: String, file: String, reviewId: String?
        ) = DiffDiscussionDraftPersistence(
            lifetime, persistence.substorage("DiscussionDrafts.${projectKey.key}.$repository.$file.${reviewId.orEmpty()}")
        )
    }
}
