package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Reviewers the server suggests for a review: all of them, and the ones suggested by an approval
 * rule or a code owner pattern.
 */
@ApiSerializable
data class SuggestedReviewers(
    val allSuggestions: List<Ref<TD_MemberProfile>>,
    val ruleSuggestions: List<ApprovalRuleSuggestion> = emptyList(),
    val codeOwnerSuggestions: List<CodeOwnerSuggestion>? = null
)

@ApiSerializable
data class ApprovalRuleSuggestion(val approvedBy: List<String>, val profiles: List<Ref<TD_MemberProfile>>)

@ApiSerializable
data class CodeOwnerSuggestion(val pattern: String, val profiles: List<Ref<TD_MemberProfile>>)
