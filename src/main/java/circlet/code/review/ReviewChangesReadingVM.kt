/*
 * Keeps a map of reading states per change. The map starts empty, is filled by one server load at
 * construction, and is updated on the spot, then on the server, whenever a file is marked. Changes
 * are keyed by ReviewChangeIdentifier, so the implementation works for any change type through
 * changeId.
 */
package circlet.code.review

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.ProjectKey
import circlet.client.api.getIdentifier
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.impl.codeReviewService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Which files of a review the user has read (the server's reading states, by change), and marking a file read or
 * unread by hand.
 */
interface ReviewChangesReadingVM<T> {
    /**
     * A change with no key has no known state.
     */
    val readingStates: Property<Map<ReviewChangeIdentifier, ReviewChangeReadingState>>

    /**
     * Records the mark as made by hand, for the change named by changeId.
     */
    fun markAsManualRead(change: T, read: Boolean)

    /**
     * create fixes T to commit-set changes and names each one through toReviewChangeId.
     */
    companion object {
        /** The reading states of a commit set's changes. */
        fun create(
            lifetime: Lifetime,
            projectKey: ProjectKey,
            reviewId: String,
            client: KCircletClient
        ): ReviewChangesReadingVM<GitCommitChangeInRepository> =
            ReviewChangesReadingVMImpl(lifetime, client, projectKey, reviewId) { it.toReviewChangeId() }
    }
}

/**
 * Loads the review's reading states once; a mark made here shows at once and is sent to the server.
 * [changeId] names a change as the server does.
 */
class ReviewChangesReadingVMImpl<T>(
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val projectKey: ProjectKey,
    private val reviewId: String,
    private val changeId: (T) -> ReviewChangeIdentifier
) : ReviewChangesReadingVM<T> {
    /**
     * Both the load in init and markAsManualRead write this map.
     */
    override val readingStates: MutableProperty<Map<ReviewChangeIdentifier, ReviewChangeReadingState>> = mutableProperty(emptyMap())

    init {
        // Starts the load as soon as the object is built, in lifetime, on Ui.
        lifetime.launch(Ui) {
            // associateBy keys the list by id, and a later duplicate id replaces an earlier one.
            // In the merge below, the right-hand map wins: if a loads as unread but was marked
            // read meanwhile, a stays read.
            val loaded = client.api.codeReviewService().getReviewChangeReadingStates(reviewId).associateBy { it.id }
            // marks made while loading stay
            readingStates.value = loaded + readingStates.value
        }
    }

    /**
     * Updates the local map before the request, so readers see the mark at once.
     */
    override fun markAsManualRead(change: T, read: Boolean) {
        // The id the server uses, so the local entry and the request name the same change.
        val id = changeId(change)
        // Example: with {a: unread} and a marked read, the map becomes {a: read, marked by hand};
        // other entries are unchanged.
        readingStates.value = readingStates.value + (id to ReviewChangeReadingState(id, read, markedManually = true))
        // The request's answer is not read, so the local entry stays as set here.
        lifetime.launch(Ui) {
            client.api.codeReviewService().updateReviewChangeReadingState(
                projectKey.getIdentifier(), reviewId, id.repositoryName, id.filePath, id.blobId, id.deleted,
                isRead = read, markedManually = true
            )
        }
    }
}
