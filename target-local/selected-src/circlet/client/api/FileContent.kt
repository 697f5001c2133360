package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.code.TextLinesProvider

@ApiSerializable
data class FileContent(
    val type: GitFileType,
    override val lines: List<CodeLine>,
    val scopes: List<CodeScopeRange>? = null
) : TextLinesProvider
