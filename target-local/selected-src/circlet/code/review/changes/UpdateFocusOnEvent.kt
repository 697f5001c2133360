package circlet.code.review.changes

import circlet.code.api.DiscussionEvent
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.discussions.updateFocus
import runtime.reactive.ObservableMutableMap

/**
 * Applies a discussion event to the local discussions map.
 */
internal suspend fun updateFocusOnEvent(
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    event: DiscussionEvent
) {
    // Delegates to updateFocus, which applies the event to the map in place.
    discussions.updateFocus(event)
}
