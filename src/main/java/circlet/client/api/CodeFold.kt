package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.code.SyntaxMarkup

/** A folded run of [linesCount] lines of a snippet from [startLine], shown as [foldedText]. */
@ApiSerializable
data class CodeFold(
    val startLine: Int,
    val linesCount: Int,
    val foldedText: String,
    val foldedSyntax: List<SyntaxMarkup>
)
