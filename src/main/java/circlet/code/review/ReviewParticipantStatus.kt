package circlet.code.review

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
