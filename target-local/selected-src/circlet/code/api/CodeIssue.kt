package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** A code issue an inspection found in a file of a commit: where, how severe, what it says and which rule found it. */
@ApiSerializable
data class CodeIssue(
    val path: String,
    val line: Int,
    val level: CodeIssueLevel,
    val message: String,
    val rule: CodeIssueRule
)
