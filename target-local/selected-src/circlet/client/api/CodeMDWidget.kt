package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Markdown ([mdText]) shown in place of [linesCount] lines of a snippet from [startLine]. */
@ApiSerializable
data class CodeMDWidget(
    val startLine: Int,
    val linesCount: Int,
    val mdText: String
)
