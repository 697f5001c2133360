package circlet.code

/**
 * What a code discussion stands at: a suggested edit's state first, else whether it can be and is resolved.
 */
enum class DiscussionState {
    OPEN_SUGGESTION,
    SUGGESTION_ACCEPTED,
    SUGGESTION_REJECTED,
    NOT_RESOLVABLE,
    RESOLVED,
    UNRESOLVED
}
