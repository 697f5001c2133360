package circlet.code.api

/**
 * Defaults mean a bare id records an automatic read, not manual.
 */
data class ReviewChangeReadingState(
    val id: ReviewChangeIdentifier,
    val read: Boolean = true,
    val markedManually: Boolean = false
)
