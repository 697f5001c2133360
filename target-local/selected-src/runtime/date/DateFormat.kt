package runtime.date

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The date and time formats of the UI; "_NON_BREAKING" ones join their words with no-break spaces.
 * Each pattern reads the same for Joda and java.time.
 */
enum class DateFormat(val pattern: String) {
    HOURS_AND_MINUTES("HH:mm"),
    DAY("d"),
    WEEKDAY("EEE"),
    YEAR("yyyy"),
    MONTH_DAY("d\u00A0MMM"),
    MONTH_AND_DAY("MMMM\u00A0d"),
    DAY_MONTH_AND_YEAR("d\u00A0MMMM\u00A0yyyy"),
    NO_YEAR_DATE_NON_BREAKING("d\u00A0MMM"),
    DATE_NON_BREAKING("d\u00A0MMM\u00A0yyyy"),
    NO_YEAR_DATE_TIME_NON_BREAKING("d\u00A0MMM,\u00A0HH:mm"),
    DATE_TIME_NON_BREAKING("d\u00A0MMM\u00A0yyyy,\u00A0HH:mm"),
    NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING("d\u00A0MMM\u00A0'at'\u00A0HH:mm:ss"),
    ABSOLUTE_DATE_TIME_NON_BREAKING("d\u00A0MMM\u00A0yyyy\u00A0'at'\u00A0HH:mm:ss"),
    DASHED_DATE_TIME("yyyy-MM-dd HH:mm");

    val jodaTimeFormatter: DateTimeFormatter by lazy { DateTimeFormat.forPattern(pattern).withLocale(DATE_LOCALE) }
    val javaFormatter: java.time.format.DateTimeFormatter by lazy { java.time.format.DateTimeFormatter.ofPattern(pattern, DATE_LOCALE) }
}
