package circlet.code.api

/**
 * Pairs a merge request code issue with the discussion anchor it is shown at.
 */
class PropagatedCodeIssue(
    val anchor: CodeDiscussionAnchor,
    val issue: MergeRequestCodeIssue
)
