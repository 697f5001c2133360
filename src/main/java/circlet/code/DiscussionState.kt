/*
 * Two naming styles keep the per-discussion states, in upper case, apart from the per-line states,
 * in camel case, so UNRESOLVED and Unresolved are distinct values.
 */
package circlet.code

/**
 * What a code discussion stands at: a suggested edit's state first, else whether it can be and is resolved; and, for
 * the discussions of one line together, the last four: none, unresolved, resolved, a draft not sent yet.
 */
enum class DiscussionState {
    OPEN_SUGGESTION,
    SUGGESTION_ACCEPTED,
    SUGGESTION_REJECTED,
    NOT_RESOLVABLE,
    RESOLVED,
    UNRESOLVED,
    Empty,
    Unresolved,
    Resolved,
    ContainsUnsentDraft
}
