package circlet.code.review

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.ReviewerState
import circlet.code.api.getReviewers

/**
 * Several statuses share one badge kind, so the UI shows only four distinct badges whatever the
 * finer status is.
 */
enum class ReviewParticipantStatus(val kind: ParticipantStatusBadgeKind) {
    REVIEWER_ACCEPTED(ParticipantStatusBadgeKind.ACCEPTED),
    REVIEWER_ACCEPTED_OWNED_FILES(ParticipantStatusBadgeKind.ACCEPTED),
    REVIEWER_ACCEPTED_FOREVER(ParticipantStatusBadgeKind.ACCEPTED),

    /**
     * Still mapped to a badge so older reviews holding this status keep rendering.
     */
    @Deprecated(message = "Not used in new reviews, kept for backward compatibility")
    REVIEWER_REJECTED(ParticipantStatusBadgeKind.REJECTED),

    REVIEWER_IN_PROGRESS(ParticipantStatusBadgeKind.WORKING),
    REVIEWER_IN_PROGRESS_ALL_FILES(ParticipantStatusBadgeKind.WORKING),
    REVIEWER_IN_PROGRESS_OWNED_FILES(ParticipantStatusBadgeKind.WORKING),

    REVIEWER_WAITS_RESPONSE(ParticipantStatusBadgeKind.WAITING),
    AUTHOR_WAITS_RESPONSE(ParticipantStatusBadgeKind.WAITING),

    AUTHOR_REVISING_FILES(ParticipantStatusBadgeKind.WORKING),
    /**
     * Shown as WORKING, not ACCEPTED, since the author still has to act.
     */
    AUTHOR_GOT_ALL_APPROVALS(ParticipantStatusBadgeKind.WORKING)
}

/**
 * The badge of [participant] in [review]: a reviewer's decision (accepted for good, for their own files only, or
 * rejected), else - in a turn-based review - whose turn it is: a reviewer at work (on all files or only on the ones
 * they own) or waiting for the author, an author revising files, waiting for the reviewers, or holding all the
 * reviewers' approvals. Null when none applies.
 */
fun getReviewParticipantStatus(
    review: CodeReviewRecord,
    participants: CodeReviewParticipants,
    participant: CodeReviewParticipant
): ReviewParticipantStatus? {
    val turnBased = review.turnBased == true
    return when (participant.role) {
        CodeReviewParticipantRole.Reviewer -> when {
            participant.state == ReviewerState.Accepted -> when {
                participant.isApproveSticky == true -> ReviewParticipantStatus.REVIEWER_ACCEPTED_FOREVER
                participant.reviewOnlyOwnedFiles == true -> ReviewParticipantStatus.REVIEWER_ACCEPTED_OWNED_FILES
                else -> ReviewParticipantStatus.REVIEWER_ACCEPTED
            }
            @Suppress("DEPRECATION")
            participant.state == ReviewerState.Rejected -> ReviewParticipantStatus.REVIEWER_REJECTED
            !turnBased -> null
            participant.theirTurn == false -> ReviewParticipantStatus.REVIEWER_WAITS_RESPONSE
            participant.hasOwnedFiles != true -> ReviewParticipantStatus.REVIEWER_IN_PROGRESS
            participant.reviewOnlyOwnedFiles == true -> ReviewParticipantStatus.REVIEWER_IN_PROGRESS_OWNED_FILES
            else -> ReviewParticipantStatus.REVIEWER_IN_PROGRESS_ALL_FILES
        }
        CodeReviewParticipantRole.Author -> {
            val reviewers = participants.getReviewers()
            when {
                reviewers.isNotEmpty() && reviewers.all { it.state == ReviewerState.Accepted } -> ReviewParticipantStatus.AUTHOR_GOT_ALL_APPROVALS
                !turnBased -> null
                participant.theirTurn == false -> ReviewParticipantStatus.AUTHOR_WAITS_RESPONSE
                participant.theirTurn == true -> ReviewParticipantStatus.AUTHOR_REVISING_FILES
                else -> null
            }
        }
        else -> null
    }
}
