package circlet.client.api

/**
 * Nullable changedLinesOnly lets callers leave that filter unspecified.
 */
data class FileSearchQuery(
    val pattern: String,
    val matchCase: Boolean,
    val matchWords: Boolean,
    val matchRegex: Boolean,
    val changedLinesOnly: Boolean?,
)
