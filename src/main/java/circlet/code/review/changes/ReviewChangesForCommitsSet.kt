package circlet.code.review.changes

import circlet.code.api.ChangeInReview
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import runtime.reactive.ObservableMutableMap

/**
 * The changes of chosen commits of a review ([changesAreComplete]: the server sent them all) with the discussions
 * and code issues on them.
 */
data class ReviewChangesForCommitsSet(
    val list: List<ChangeInReview>,
    val changesAreComplete: Boolean,
    val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    val codeIssues: List<PropagatedCodeIssue>?
)
