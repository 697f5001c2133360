package circlet.code.api

import circlet.client.api.CodeFold
import circlet.client.api.CodeLine
import circlet.client.api.CodeMDWidget
import circlet.platform.api.serialization.ApiSerializable
import runtime.code.InlineDiffLine

/** The lines a code discussion was started on: from a diff, or from a file. */
@ApiSerializable
sealed class CodeDiscussionSnippet {
    @ApiSerializable
    data class InlineDiffSnippet(val lines: List<InlineDiffLine>) : CodeDiscussionSnippet()

    @ApiSerializable
    data class PlainSnippet(
        val lines: List<CodeLine>,
        val folds: List<CodeFold>? = null,
        val widgets: List<CodeMDWidget>? = null
    ) : CodeDiscussionSnippet()
}
