package circlet.code.api

enum class CodeReviewState {
    Closed,
    Opened
}
