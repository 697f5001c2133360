package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** [scopes]: line index ranges of the file's blocks (declarations). */
@ApiSerializable
data class FileContent(
    val type: GitFileType,
    val lines: List<CodeLine>,
    val scopes: List<IntRange>? = null
)

fun FileContent.expandContextToScopes(range: IntRange, contextLines: Int, scopes: List<IntRange>?): IntRange =
    expandContextToScopes(lines.size, range, contextLines, scopes)
