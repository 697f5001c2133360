package circlet.common.calendar

/**
 * Where an occurrence falls relative to the day it is counted on, in another time zone: the same
 * day, the next or the previous one.
 */
enum class RelativeDate(val dateShift: Int) {
    Same(0),
    Next(1),
    Prev(-1)
}
