package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.code.SyntaxMarkup

@ApiSerializable
data class CodeLine(
    val text: String,
    val index: Int?,
    val offset: Int,
    val syntax: List<SyntaxMarkup>?
)
