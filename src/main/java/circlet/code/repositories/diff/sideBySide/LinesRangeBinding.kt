package circlet.code.repositories.diff.sideBySide

/**
 * A block of a side-by-side diff: how its [lines] on the left correspond to those on the right.
 */
data class LinesRangeBinding internal constructor(internal val type: BindingType, val lines: Lines) {
    /** The block's line numbers on each side; a side without lines has an empty range. */
    data class Lines(val left: ClosedRange<Int>, val right: ClosedRange<Int>)
}
