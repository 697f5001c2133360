package circlet.code.api

enum class CodeReviewStateFilter {
    Opened,
    Closed
}
