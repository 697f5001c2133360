package circlet.common.calendar

/**
 * Ordering looks at the segment only, so the data plays no part.
 */
data class CalendarDataSegment<T : Any>(val segment: IntSegment, val data: T) : Comparable<CalendarDataSegment<*>> {
    override fun compareTo(other: CalendarDataSegment<*>): Int {
        return segment.compareTo(other.segment)
    }
}
