package circlet.code.repositories.diff

/**
 * Which edge of a collapsed block an expansion reveals from.
 */
enum class CollapsedLinesExpandSide {
    TOP,
    BOTTOM,
    ALL
}
