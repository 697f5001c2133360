package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A search hit in a file: [line] index, [start] offset and [length] in that line. */
@ApiSerializable
data class TextSearchMatch(
    val line: Int,
    val start: Int,
    val length: Int
)
