package circlet.code.api

enum class DiscussionType {
    RESOLVED,
    UNRESOLVED,
    UNRESOLVED_SUGGESTED_EDITS,
    ACCEPTED_SUGGESTED_EDITS,
    REJECTED_SUGGESTED_EDITS
}
