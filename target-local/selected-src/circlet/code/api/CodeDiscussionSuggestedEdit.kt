package circlet.code.api

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeDiscussionSuggestedEdit(
    val suggestionCommitId: String,
    val status: CodeDiscussionSuggestedEditState?,
    val resolvedBy: CPrincipal?,
    val filePath: String,
    val hasConflicts: Boolean,
    val identicalContents: Boolean?,
    val startLineIndex: Int,
    val endLineIndexInclusive: Int
)
