package circlet.code.review.discussions

import circlet.code.api.PropagatedCodeDiscussion

/**
 * Adds the given discussion by passing it to [add].
 */
internal class AddDiscussionAction(private val add: suspend (PropagatedCodeDiscussion) -> Unit, private val new: PropagatedCodeDiscussion) {

    /**
     * Suspends until add finishes; any exception from add reaches the caller.
     */
    suspend fun run() {
        return add(new)
    }

}
