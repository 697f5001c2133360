package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeDiscussionSuggestedEditRequest(
    val path: String,
    val commitId: String,
    val startLineIndex: Int,
    val endLineIndexInclusive: Int,
    val suggestedContent: String
)
