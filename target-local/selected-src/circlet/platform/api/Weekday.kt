package circlet.platform.api

/**
 * Days of the week, numbered from Sunday = 0.
 */
enum class Weekday(val orderNumber: Int, val title: String) {
    SUNDAY(0, "Sunday"),
    MONDAY(1, "Monday"),
    TUESDAY(2, "Tuesday"),
    WEDNESDAY(3, "Wednesday"),
    THURSDAY(4, "Thursday"),
    FRIDAY(5, "Friday"),
    SATURDAY(6, "Saturday")
}
