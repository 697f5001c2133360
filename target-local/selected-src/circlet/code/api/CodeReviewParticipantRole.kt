package circlet.code.api

enum class CodeReviewParticipantRole {
    Author,
    Reviewer,
    Watcher
}
