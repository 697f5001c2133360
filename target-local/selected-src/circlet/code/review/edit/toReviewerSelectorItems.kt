package circlet.code.review.edit

import circlet.code.api.PossibleReviewer
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ParticipantSelectorSection
import runtime.matchers.PatternMatcher

/**
 * The selector's items for the possible reviewers the server found for [matcher]'s text (in the server's order).
 * With [bySections], those who own code of the change come first (CODE_OWNER), then those an approval rule counts
 * (APPROVAL_RULE), then the others (OTHER); without, all stand in OTHER. [absenceProvider] then adds what it knows
 * of their absences.
 */
suspend fun toReviewerSelectorItems(
    items: List<PossibleReviewer>,
    @Suppress("UNUSED_PARAMETER") matcher: PatternMatcher,
    bySections: Boolean,
    absenceProvider: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>
): List<ParticipantSelectorItem> {
    val selectorItems = items.map { reviewer ->
        val patterns = reviewer.matchingCodeOwnerPatterns?.toSet()
        val rules = reviewer.matchingQualityGateRules.map { it.approvedBy.toSet() }
        val section = when {
            !bySections -> ParticipantSelectorSection.OTHER
            !patterns.isNullOrEmpty() -> ParticipantSelectorSection.CODE_OWNER
            rules.isNotEmpty() -> ParticipantSelectorSection.APPROVAL_RULE
            else -> ParticipantSelectorSection.OTHER
        }
        ParticipantSelectorItem(reviewer.profile, section, null, rules, patterns)
    }
    return absenceProvider(selectorItems.sortedBy { it.section.ordinal })
}
