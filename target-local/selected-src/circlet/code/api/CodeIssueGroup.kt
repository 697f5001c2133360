package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeIssueGroup(
    val name: String,
    val parents: List<CodeIssueGroup>
)
