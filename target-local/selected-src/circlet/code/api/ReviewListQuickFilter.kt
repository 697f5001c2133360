package circlet.code.api

enum class ReviewListQuickFilter {
    AUTHORED_BY_ME,
    NEEDS_MY_ATTENTION,
    NEEDS_MY_REVIEW,
    OPEN
}
