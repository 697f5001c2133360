package circlet.code.review

enum class ParticipantStatusBadgeKind {
    ACCEPTED,
    REJECTED,
    WORKING,
    WAITING
}
