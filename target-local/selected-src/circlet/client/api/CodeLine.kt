package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.code.SyntaxMarkup
import runtime.code.TextLine

@ApiSerializable
data class CodeLine(
    override val text: String,
    val index: Int?,
    val offset: Int,
    val syntax: List<SyntaxMarkup>?
) : TextLine
