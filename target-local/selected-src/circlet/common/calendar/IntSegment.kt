package circlet.common.calendar

/**
 * The numbers from [start] to [end], ordered by start, then by end.
 */
data class IntSegment(val start: Int, val end: Int) : Comparable<IntSegment> {
    override fun compareTo(other: IntSegment): Int = compareValuesBy(this, other, { it.start }, { it.end })
}
