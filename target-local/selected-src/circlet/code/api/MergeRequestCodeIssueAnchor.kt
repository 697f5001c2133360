package circlet.code.api

/**
 * Only commit, file and line are required; column and length may be null.
 */
class MergeRequestCodeIssueAnchor(
    val commitId: String,
    val filePath: String,
    val line: Int,
    val column: Int?,
    val length: Int?
)
