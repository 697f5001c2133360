package circlet.platform.api.settings

/**
 * How the calendar shows its days: a month grid puts whole events on day cells, the day and week views lay them out by time.
 */
enum class CalendarViewSetting { DAY, WEEK, MONTH }
