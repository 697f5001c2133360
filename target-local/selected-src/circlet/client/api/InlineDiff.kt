package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.code.InlineDiffLine
import runtime.code.TextLinesProvider

@ApiSerializable
data class InlineDiff(
    override val type: GitFileType,
    override val lines: List<InlineDiffLine>,
    val scopes: List<CodeScopeRange>? = null
) : FileContentDiff(), TextLinesProvider

fun changedLineRanges(diff: InlineDiff): List<IntRange> = diff.changedLineRanges()

fun expandContextToScopes(diff: InlineDiff, range: IntRange, contextLines: Int, scopes: List<CodeScopeRange>?): IntRange =
    diff.expandContextToScopes(range, contextLines, scopes)
