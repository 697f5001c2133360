package circlet.code.review.edit

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantSlotBase

/**
 * A reviewer and the quality gate or code owner slot they fill (null: an optional reviewer).
 */
data class MatchedReviewer(
    val participant: CodeReviewParticipant,
    val matchingSlot: CodeReviewParticipantSlotBase?
)
