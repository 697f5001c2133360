package runtime.utils

/**
 * The parts of this range not covered by any of [others], in order.
 */
fun ClosedRange<Int>.minus(others: List<ClosedRange<Int>>): List<ClosedRange<Int>> {
    var pieces: List<ClosedRange<Int>> = if (isEmpty()) emptyList() else listOf(this)
    for (other in others) {
        if (other.isEmpty()) continue
        pieces = pieces.flatMap { piece ->
            listOfNotNull(
                (piece.start..minOf(piece.endInclusive, other.start - 1)).takeUnless { it.isEmpty() },
                (maxOf(piece.start, other.endInclusive + 1)..piece.endInclusive).takeUnless { it.isEmpty() }
            )
        }
    }
    return pieces
}
