package circlet.platform.api

import org.joda.time.LocalDate

interface JodaDate : Comparable<JodaDate> {
    val date: LocalDate

    override fun compareTo(other: JodaDate): Int = date.compareTo(other.date)
}

data class JodaDateImpl(override val date: LocalDate) : JodaDate

/**
 * A date for a server that doesn't know ADate yet.
 */
data class JodaDateCompat(val origin: JodaDate) : JodaDate {
    override val date: LocalDate get() = origin.date
}

val DEFAULT_DATE_FORMAT: org.joda.time.format.DateTimeFormatter = org.joda.time.format.ISODateTimeFormat.date()
