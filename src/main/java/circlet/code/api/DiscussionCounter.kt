/*
 * Counts discussions by resolution state and suggested edits by outcome.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DiscussionCounter(
    val resolved: Int,
    val unresolved: Int,
    val unresolvedSuggestedEdits: Int = 0,
    val acceptedSuggestedEdits: Int = 0,
    val rejectedSuggestedEdits: Int = 0
) {
    /**
     * Sums only the resolved and unresolved counts: 3 and 2 give 5, whatever the edit counts are.
     */
    val total: Int get() = resolved + unresolved

    companion object {
        /** No discussions. */
        val ZERO = DiscussionCounter(0, 0)
    }
}
