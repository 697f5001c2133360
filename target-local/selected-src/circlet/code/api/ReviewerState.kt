package circlet.code.api

enum class ReviewerState {
    Accepted,
    Rejected
}
