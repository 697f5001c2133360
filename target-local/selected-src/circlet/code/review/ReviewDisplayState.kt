package circlet.code.review

import circlet.code.api.CodeReviewState

/**
 * The state a review screen shows: the review's own state, or what its branches say (merged, being merged, closing
 * because a branch is gone), or that the review was deleted.
 */
enum class ReviewDisplayState {
    OPEN,
    CLOSED,
    MERGING,
    MERGED,
    CLOSING,
    DELETED;

    companion object {
        fun fromApi(state: CodeReviewState): ReviewDisplayState = when (state) {
            CodeReviewState.Opened -> OPEN
            CodeReviewState.Closed -> CLOSED
        }
    }
}
