package circlet.code.review.reviewerSelector

/**
 * The group a person stands in when choosing reviewers.
 */
enum class ParticipantSelectorSection {
    SUGGESTED_REVIEWER,
    CODE_OWNER,
    APPROVAL_RULE,
    OTHER
}
