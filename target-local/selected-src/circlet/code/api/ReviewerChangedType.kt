package circlet.code.api

enum class ReviewerChangedType {
    Joined,
    Removed
}
