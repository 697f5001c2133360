package circlet.code.api

enum class CodeDiscussionSuggestedEditState {
    NotResolved,
    Accepted,
    Rejected
}
