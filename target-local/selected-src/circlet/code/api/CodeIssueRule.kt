package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeIssueRule(
    val tool: String,
    val id: String,
    val name: String,
    val description: String?,
    val groups: List<CodeIssueGroup>
)
