package circlet.calendar

/**
 * A page holds one week, or one month (six weeks of cells).
 */
enum class DateCalendarStyle {
    WeekHorizontal, MonthHorizontal
}
