package circlet.platform.api

enum class WeekdayFormat { LONG, MEDIUM, SHORT, ICAL }
