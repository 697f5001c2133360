/*
 * Converts the platform's date and date-time wrappers (KotlinXDate, KotlinXDateTime, ATimeZone) to
 * and from kotlinx.datetime, java.time and Joda-Time, and adds arithmetic, parsing, formatting and
 * field access as top-level extensions. Dates are built by wrapping a kotlinx LocalDate in
 * KotlinXDateImpl. Date-times are built by pairing a local date-time with a zone in
 * KotlinXDateTimeImpl through toADateTime. Date-time arithmetic runs through java.time
 * ZonedDateTime, so zone rules apply, while date arithmetic uses kotlinx units directly. Where no
 * zone is passed, clientTimeZone, the JVM default read on each access, decides the wall-clock
 * fields.
 */
package circlet.platform.api

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.monthsUntil
import kotlinx.datetime.offsetIn
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayAt
import kotlinx.datetime.yearsUntil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import runtime.date.DateTimeMode

val kotlinx.datetime.LocalDate.aDate: KotlinXDate get() = KotlinXDateImpl(this)

val org.joda.time.LocalDate.aDate: KotlinXDate
    get() = KotlinXDateImpl(kotlinx.datetime.LocalDate(this.getYear(), this.getMonthOfYear(), this.getDayOfMonth()))

@Deprecated(message = "Use ADate itself")
val KotlinXDate.joda: org.joda.time.LocalDate get() = org.joda.time.LocalDate(this.year, this.month, this.dayOfMonth)

@Deprecated(message = "Use ATimeZoneWithOffset itself")
val ATimeZoneWithOffset.joda: DateTimeZone? get() = dateTimeZoneSafe(id)

@Deprecated(message = "Use ATimeZone itself")
val ATimeZone.joda: DateTimeZone? get() = dateTimeZoneSafe(id)

val DateTimeZone.aTimeZone: ATimeZone get() = ATimeZone(this.getID())

fun kotlinx.datetime.LocalDateTime.toADateTime(zone: ATimeZone): KotlinXDateTime = KotlinXDateTimeImpl(this, zone)

/**
 * Joda millisOfSecond is scaled into the nanosecond field, so 250 ms becomes 250_000_000 ns. The
 * local fields and the zone id are copied as they are, not recomputed from the instant.
 */
val org.joda.time.DateTime.aDateTime: KotlinXDateTime
    get() = LocalDateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond * 1_000_000)
        .toADateTime(zone.aTimeZone)

/**
 * Computes the wall-clock fields of the instant in zone.kotlin and wraps them with that same zone.
 */
fun kotlinx.datetime.Instant.toADateTime(zone: ATimeZone) = toLocalDateTime(zone.kotlin).toADateTime(zone)

val kotlinx.datetime.Instant.aDateTime: KotlinXDateTime get() = toADateTime(clientTimeZone)

val KotlinXDateTime.javaLocalDateTime: java.time.LocalDateTime get() = dateTime.toJavaLocalDateTime()

fun java.time.LocalDateTime.toADateTime(zone: ATimeZone) = toKotlinLocalDateTime().toADateTime(zone)

@Deprecated(message = "Do not use ADateTimeLegacy")
val KotlinXDateTime.legacy: JodaDateTime get() = JodaDateTimeImpl(joda)

/**
 * Nanoseconds are truncated to whole milliseconds, so 999_999 ns becomes 0 ms. zone.joda is null
 * when the id cannot be resolved, and Joda then uses its default zone.
 */
@Deprecated(message = "Use ADateTime itself")
val KotlinXDateTime.joda: DateTime get() = DateTime(dateTime.year, dateTime.monthNumber, dateTime.dayOfMonth, dateTime.hour, dateTime.minute, dateTime.second, dateTime.nanosecond / 1_000_000, zone.joda)

/**
 * Counts whole days between the two instants using a's zone rules; b's zone only matters through
 * its instant.
 */
fun daysBetween(a: KotlinXDateTime, b: KotlinXDateTime) = a.instant.daysUntil(b.instant, a.zone.kotlin)
fun daysBetween(a: KotlinXDate, b: KotlinXDate) = a.date.daysUntil(b.date)
/**
 * Converts this value to clientTimeZone before taking its date, so the result depends on the JVM
 * default zone and not on this value's own zone.
 */
fun KotlinXDateTime.daysBetween(date: KotlinXDate) = daysBetween(withZone(clientTimeZone).toDate(), date)

fun monthsBetween(a: KotlinXDateTime, b: KotlinXDateTime) = a.instant.monthsUntil(b.instant, a.zone.kotlin)
fun monthsBetween(a: KotlinXDate, b: KotlinXDate) = a.date.monthsUntil(b.date)

/**
 * Returns the same object when the zones compare equal. Otherwise it keeps the instant and
 * recomputes the local fields, so 12:00 in a +00:00 zone becomes 14:00 in a +02:00 zone.
 */
infix fun KotlinXDateTime.withZone(zone: ATimeZone): KotlinXDateTime =
    if (this.zone == zone) {
        this
    } else {
        instant.toADateTime(zone)
    }

private fun ATimeZone.toJavaZoneId() = kotlin.toJavaZoneId()

private fun ZoneId.toATimeZone() = ATimeZone(id)

/**
 * Keeps the local fields and takes the zone id from the ZonedDateTime.
 */
private fun ZonedDateTime.toADateTime() = toLocalDateTime().toADateTime(zone.toATimeZone())

/**
 * java.time atZone resolves a local time that falls in a gap by moving it forward and one in an
 * overlap to the earlier offset. The plus then keeps wall-clock time for DAYS, MONTHS and YEARS
 * but adds exact durations for HOURS and smaller units, so plusDays(1) across a DST change still
 * gives the same clock time.
 */
private fun KotlinXDateTime.plus(unit: ChronoUnit, value: Long):KotlinXDateTime {
    val javaZoned = javaLocalDateTime.atZone(zone.toJavaZoneId())
    val plusDate = javaZoned.plus(value, unit)
    return plusDate.toADateTime()
}

private fun KotlinXDateTime.minus(unit: ChronoUnit, value: Long): KotlinXDateTime {
    val javaZoned = javaLocalDateTime.atZone(zone.toJavaZoneId())
    val plusDate = javaZoned.minus(value, unit)
    return plusDate.toADateTime()
}

fun yearsBetween(a: KotlinXDateTime, b: KotlinXDateTime) = a.instant.yearsUntil(b.instant, a.zone.kotlin)

/**
 * Each Int is widened to Long, and negative counts move the value backwards.
 */
fun KotlinXDateTime.plusDays(days: Int) = plus(ChronoUnit.DAYS, days.toLong())
fun KotlinXDateTime.plusMonths(months: Int) = plus(ChronoUnit.MONTHS, months.toLong())
fun KotlinXDateTime.plusYears(years: Int) = plus(ChronoUnit.YEARS, years.toLong())
fun KotlinXDateTime.plusHours(hours: Int) = plus(ChronoUnit.HOURS, hours.toLong())
fun KotlinXDateTime.plusMinutes(minutes: Int) = plus(ChronoUnit.MINUTES, minutes.toLong())
fun KotlinXDateTime.plusSeconds(seconds: Int) = plus(ChronoUnit.SECONDS, seconds.toLong())
fun KotlinXDateTime.plusMillis(millis: Int) = plus(ChronoUnit.MILLIS, millis.toLong())

fun KotlinXDateTime.minusDays(days: Int) = minus(ChronoUnit.DAYS, days.toLong())
fun KotlinXDateTime.minusMonths(months: Int) = minus(ChronoUnit.MONTHS, months.toLong())
fun KotlinXDateTime.minusYears(years: Int) = minus(ChronoUnit.YEARS, years.toLong())
fun KotlinXDateTime.minusHours(hours: Int) = minus(ChronoUnit.HOURS, hours.toLong())
fun KotlinXDateTime.minusMinutes(minutes: Int) = minus(ChronoUnit.MINUTES, minutes.toLong())
fun KotlinXDateTime.minusSeconds(seconds: Int) = minus(ChronoUnit.SECONDS, seconds.toLong())
fun KotlinXDateTime.minusMillis(millis: Int) = minus(ChronoUnit.MILLIS, millis.toLong())

/**
 * atStartOfDayIn gives the first instant of the date in zone, which is not midnight when midnight
 * falls in a gap. aDateTime wraps that instant in clientTimeZone, and withZone then converts it
 * back so the fields read in zone.
 */
fun KotlinXDate.toDateTimeAtStartOfDay(zone: ATimeZone) = date.atStartOfDayIn(zone.kotlin).aDateTime.withZone(zone)

fun KotlinXDate.toDateTimeAtStartOfDay() = toDateTimeAtStartOfDay(clientTimeZone)

/**
 * Keeps the date and the zone and replaces the clock time. mills is scaled to nanoseconds, so
 * values outside 0..999 make the LocalDateTime constructor throw.
 */
fun KotlinXDateTime.withTime(hours: Int, minutes: Int, seconds: Int, mills: Int): KotlinXDateTime {
    val old = dateTime
    return LocalDateTime(old.year, old.month, old.dayOfMonth, hours, minutes, seconds, mills * 1_000_000)
        .toADateTime(zone)
}

fun KotlinXDateTime.toDate(): KotlinXDate {
    return dateTime.date.aDate
}

/**
 * Takes the Joda local date through the deprecated joda property, which uses the value's zone, or
 * Joda's default when the zone is unresolvable.
 */
fun KotlinXDateTime.toLegacyDate(): JodaDate {
    return JodaDateImpl(joda.toLocalDate())
}

// Takes the date from this value and the time of day from the current moment
val KotlinXDate.aDateTimeUnsafe: KotlinXDateTime
    get() {
        // Both the current clock and the result use clientTimeZone, and nanoseconds from now are
        // kept.
        val now = aNow.dateTime
        return LocalDateTime(date.year, date.month, date.dayOfMonth, now.hour, now.minute, now.second, now.nanosecond)
            .toADateTime(clientTimeZone)
    }

val KDateTime.aDateTime: KotlinXDateTime get() = dateTime().aDateTime

val KotlinXDateTime.kDateTime: KDateTime
    get() = KDateTime("${timeWithoutSecond.replace(dateTime.toString(), "T$1:00")}${zone.offsetToString(instant)}")

fun KotlinXDate.wrapCompat(supportsADate: Boolean): KotlinXDate =
    if (supportsADate) this else KotlinXDateCompat(this)

fun JodaDate.wrapCompat(supportsADate: Boolean): JodaDate =
    if (supportsADate) this else JodaDateCompat(this)

/**
 * DateTimeZone.forID throws for an unknown id. The offset at nowMs is in milliseconds, and
 * dividing by 60_000 gives minutes, so 3_600_000 becomes 60.
 */
val String.aTimeZoneWithOffsetNow: ATimeZoneWithOffset
    get() = DateTimeZone.forID(this).let { zone ->
        ATimeZoneWithOffset(zone.getID(), zone.getOffset(nowMs) / 60_000)
    }

/**
 * Uses the offset at the first instant of the date, or of today in the system default zone when
 * date is null. Seconds are divided by 60, so 19_800 becomes 330 minutes.
 */
fun ATimeZone.withOffsetOnDate(date: KotlinXDate? = null): ATimeZoneWithOffset =
    ATimeZoneWithOffset(
        id,
        (date ?: today).date.atStartOfDayIn(kotlin).offsetIn(kotlin).totalSeconds / 60
    )

// Matches a local date-time string that ends with hours and minutes only
private val timeWithoutSecond = "T(\\d{2}:\\d{2})$".toRegex()

/**
 * TimeZone.of throws when kotlinx does not recognize the id.
 */
fun ATimeZone.offsetOnTime(time: KotlinXDateTime): Int = time.instant.offsetIn(TimeZone.of(id)).totalSeconds / 60

/**
 * Joda's nextTransition returns its input unchanged when the zone has no later transition, as with
 * fixed offsets. That case is mapped to null, and any other result is expressed in from's zone.
 */
fun ATimeZone.nextTransition(from: KotlinXDateTime): KotlinXDateTime? {
    val timeMs = from.millis
    val nextTransitionMs = DateTimeZone.forID(id).nextTransition(timeMs)
    return when (timeMs) {
        nextTransitionMs -> null
        else -> Instant.fromEpochMilliseconds(nextTransitionMs).toADateTime(from.zone)
    }
}

val KotlinXDateTime.millis: Long get() = instant.toEpochMilliseconds()
val JodaDateTime.millis: Long get() = dateTime.millis

val aNow: KotlinXDateTime get() = kotlinx.datetime.Clock.System.now().aDateTime

/**
 * January 1 of the year that java.time epoch day 0 falls in.
 */
val epochStart: KotlinXDate = KotlinXDateImpl(LocalDate(java.time.LocalDate.ofEpochDay(0).year, 1, 1))

val today: KotlinXDate get() = KotlinXDateImpl(kotlinx.datetime.Clock.System.todayAt(TimeZone.currentSystemDefault()))

/**
 * Truncates sub-millisecond precision by rebuilding the time, so 123_456_789 ns becomes 123 ms.
 */
fun KotlinXDateTime.roundToMillis() = withTime(dateTime.hour, dateTime.minute, dateTime.second, dateTime.nanosecond / 1_000_000)

fun aDateTime(millis: Long) = kotlinx.datetime.Instant.fromEpochMilliseconds(millis).aDateTime

@Deprecated(message = "Do not use ADateTimeLegacy")
fun aDateTimeLegacy(millis: Long): JodaDateTime = JodaDateTimeImpl(org.joda.time.DateTime(millis))

fun aDateTimeLegacy(internal: String): JodaDateTime = JodaDateTimeImpl(org.joda.time.DateTime.parse(internal))

/**
 * Only the part from 'T' onward is searched for '+' or '-', so hyphens in the date are not read as
 * an offset: "…T10:00-05:00" goes to Instant.parse. A date-only string becomes local midnight.
 * Every branch returns the value in clientTimeZone, so a string with an offset is shifted to
 * client wall-clock time.
 */
fun aDateTime(internal: String): KotlinXDateTime {
    val timeStart = internal.indexOf('T', ignoreCase = true)
    return when {
        // date only
        timeStart < 0 -> LocalDateTime.parse("${internal}T00:00").toADateTime(clientTimeZone)
        // local date-time without zone designator or offset
        !internal.endsWith('Z', ignoreCase = true) && internal.indexOfAny(listOf("+", "-"), timeStart) < 0 ->
            LocalDateTime.parse(internal).toADateTime(clientTimeZone)
        else -> kotlinx.datetime.Instant.parse(internal).toADateTime(clientTimeZone)
    }
}

fun aDate(internal: String): KotlinXDate = LocalDate.parse(internal).aDate

fun aDateLegacy(internal: String): JodaDate = JodaDateImpl(org.joda.time.LocalDate.parse(internal))

fun aDate(year: Int, month: Int, day: Int): KotlinXDate = LocalDate(year, month, day).aDate

val KotlinXDate.dayOfMonth: Int get() = date.dayOfMonth

val KotlinXDate.month: Int get() = date.monthNumber

val KotlinXDate.year: Int get() = date.year

/**
 * Maps the kotlinx DayOfWeek name through weekday() and throws when no Weekday matches.
 */
val KotlinXDate.weekday: Weekday get() = date.dayOfWeek.name.weekday() ?: throw IllegalArgumentException("Unknown weekday name")

val KotlinXDateTime.millisOfSecond: Int get() = dateTime.nanosecond / 1_000_000

val KotlinXDateTime.second: Int get() = dateTime.second

val KotlinXDateTime.minute: Int get() = dateTime.minute

/**
 * 13:45 gives 45 + 13 * 60 = 825.
 */
val KotlinXDateTime.minuteOfDay: Int get() = dateTime.minute + dateTime.hour * 60

val KotlinXDateTime.hour: Int get() = dateTime.hour

val KotlinXDateTime.dayOfMonth: Int get() = dateTime.dayOfMonth

val KotlinXDateTime.dayOfYear: Int get() = dateTime.dayOfYear

val KotlinXDateTime.month: Int get() = dateTime.monthNumber

val KotlinXDateTime.year: Int get() = dateTime.year

val KotlinXDateTime.weekday: Weekday get() = dateTime.dayOfWeek.weekday()

/**
 * The kotlinx LocalDate constructor throws IllegalArgumentException when the day does not exist in
 * the month, and withDayOrLastMonthDay depends on that.
 */
fun KotlinXDate.withDay(day: Int): KotlinXDate = LocalDate(date.year, date.month, day).aDate

/**
 * Goes to the first of the month, adds one month and steps back a day, so a February in a leap
 * year gives 29.
 */
fun KotlinXDate.getLastMonthDay(): Int = LocalDate(date.year, date.month, 1)
    .plus(DateTimeUnit.MonthBased(1))
    .minus(DateTimeUnit.DayBased(1))
    .dayOfMonth

/**
 * Any IllegalArgumentException falls back to the month's last day: 31 in April gives the 30th, and
 * 0 or a negative day gives the last day too.
 */
fun KotlinXDate.withDayOrLastMonthDay(day: Int): KotlinXDate {
    return try {
        withDay(day)
    } catch (e: IllegalArgumentException) {
        LocalDate(date.year, date.month, 1)
            .plus(DateTimeUnit.MonthBased(1))
            .minus(DateTimeUnit.DayBased(1))
            .aDate
    }
}

fun KotlinXDate.minusDays(days: Int) = date.minus(days, DateTimeUnit.DayBased(1)).aDate

/**
 * Month-based arithmetic clamps to the end of the target month, so the 31st minus one month into a
 * 30-day month gives the 30th.
 */
fun KotlinXDate.minusMonths(months: Int) = date.minus(months, DateTimeUnit.MonthBased(1)).aDate

fun KotlinXDate.plusDays(days: Int) = date.plus(days, DateTimeUnit.DayBased(1)).aDate

fun KotlinXDate.plusMonths(months: Int) = date.plus(months, DateTimeUnit.MonthBased(1)).aDate

/**
 * Adds years as 12-month steps, so February 29 plus one year clamps to February 28.
 */
fun KotlinXDate.plusYears(years: Int) = date.plus(years, DateTimeUnit.MonthBased(12)).aDate

val clientTimeZone: ATimeZone get() = java.util.TimeZone.getDefault().id.aTimeZone

val KotlinXDate.internal: String get() = date.toString()

val KotlinXDate.internalCompat: Any get() = internalCompatible

/**
 * Compat dates are wrapped in ADateObsolete and others return the plain formatted string, which is
 * why the type is Any.
 */
val JodaDate.internalString: Any
    get() = when (this) {
        is JodaDateCompat -> ADateObsolete(DEFAULT_DATE_FORMAT.print(date))
        else -> DEFAULT_DATE_FORMAT.print(date)
    }

fun KotlinXDate.formatDate(now: KotlinXDate = today): String =
    runtime.date.formatDate(date, now.date)

/**
 * Formats the local fields as they are and passes the system default zone whatever this value's
 * zone is.
 */
fun KotlinXDateTime.formatDateTime(mode: DateTimeMode = DateTimeMode.DEFAULT, now: KotlinXDateTime = aNow): String =
    runtime.date.formatDateTime(
        dateTime,
        mode,
        now.dateTime,
        kotlinx.datetime.TimeZone.currentSystemDefault()
    )

fun KotlinXDateTime.formatFullDateTime(): String = runtime.date.formatFullDateTime(dateTime)

/**
 * Seconds and nanoseconds are zero. ZonedDateTime.of moves a time in a gap forward and puts an
 * overlapping time at the earlier offset.
 */
fun aDateTime(year: Int, month: Int, day: Int, hours: Int, minutes: Int, timezone: ATimeZone): KotlinXDateTime =
    java.time.ZonedDateTime.of(year, month, day, hours, minutes, 0, 0, timezone.toJavaZoneId()).toADateTime()

/**
 * The date comes from this value, and the clock time, including nanoseconds, and the zone come
 * from time.
 */
fun KotlinXDate.atTime(time: KotlinXDateTime): KotlinXDateTime =
    time.dateTime.let { localTime ->
        date.run { LocalDateTime(year, month, dayOfMonth, localTime.hour, localTime.minute, localTime.second, localTime.nanosecond) }
        .toADateTime(time.zone)
    }


// Falls back to java.util.TimeZone lookup for ids Joda does not know; null if both fail
private fun dateTimeZoneSafe(id: String): DateTimeZone? = try {
    DateTimeZone.forID(id)
} catch (e: IllegalArgumentException) {
    try {
        DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(id))
    } catch (e: IllegalArgumentException) {
        null
    }
}
