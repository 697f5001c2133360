package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** How many code issues the inspection of a branch's commit found. */
@ApiSerializable
data class CodeIssuesInBranch(
    val branch: String,
    val commit: String,
    val issueCount: Int
)
