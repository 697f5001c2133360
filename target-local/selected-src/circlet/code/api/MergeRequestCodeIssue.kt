package circlet.code.api

/**
 * Pairs a code issue with its place in a merge request, under the report given by reportId.
 */
class MergeRequestCodeIssue(
    val reportId: String,
    val anchor: MergeRequestCodeIssueAnchor,
    val level: CodeIssueLevel,
    val message: String,
    val rule: CodeIssueRule,
    val guid: String
)
