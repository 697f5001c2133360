/*
 * Keeps only the discussion-draft view models from an untyped set and ignores the lifetime
 * argument, so it can be passed wherever a lifetime-aware filter function is expected.
 */
package circlet.code

import circlet.code.review.discussions.FileDiscussionDraftVM
import libraries.coroutines.extra.Lifetimed

internal object FileDiscussionDraftsFilter : Function2<Lifetimed, Set<*>, List<FileDiscussionDraftVM<*, *>>> {
    override fun invoke(lifetime: Lifetimed, input: Set<*>): List<FileDiscussionDraftVM<*, *>> {
        // Any element that is not a FileDiscussionDraftVM is dropped, so an empty set or one
        // without drafts gives an empty list.
        return input.filterIsInstance<FileDiscussionDraftVM<*, *>>()
    }

}
