/*
 * Picks a window of at most a given number of list items around one index, anchored by a position.
 */
package circlet.common.m2

/**
 * Where a message stands in a window of messages taken around it.
 */
enum class MessagePosition { Start, Middle, End }

/**
 * At most [limit] items around the one at [index]: starting with it, centred on it, or ending with it.
 */
fun <T> List<T>.getRange(index: Int, position: MessagePosition, limit: Int): List<T> {
    // The start is clamped to 0..size-limit so the window stays full when it can: size 10, index
    // 8, Middle, limit 4 gives 8-2=6, so items 6..9.
    val from = when (position) {
        MessagePosition.Start -> index
        MessagePosition.Middle -> index - limit / 2
        MessagePosition.End -> index - limit + 1
    }.coerceIn(0, maxOf(0, size - limit))
    return subList(from, minOf(size, from + limit))
}
