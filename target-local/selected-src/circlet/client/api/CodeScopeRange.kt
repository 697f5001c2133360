package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A block of a file (declaration); [prefixLine] is the first line of its leading comment or annotations. */
@ApiSerializable
data class CodeScopeRange(
    override val startLine: Int,
    override val linesCount: Int,
    val prefixLine: Int?
) : CodeLinesRange
