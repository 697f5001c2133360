/*
 * String-backed moments that are parsed with Joda-Time on every use, with helpers for the current
 * moment, adding seconds and ordering.
 */
package circlet.platform.api

import org.joda.time.DateTime

/**
 * A moment as the server sends it: ISO-8601 text with its offset, e.g. "2024-05-01T10:30:00+02:00".
 */
data class KDateTime(val value: String) : Comparable<KDateTime> {
    fun dateTime(): DateTime = DateTime.parse(value)

    /**
     * Compares instants rather than text: "10:00+02:00" and "08:00Z" on the same day compare as 0,
     * even though the data classes are not equal.
     */
    override fun compareTo(other: KDateTime): Int = dateTime().compareTo(other.dateTime())

    override fun toString(): String = value
}

/** The current moment. */
val now: KDateTime get() = KDateTime(DateTime.now().toString())

fun KDateTime.addSeconds(seconds: Int): KDateTime = KDateTime(dateTime().plusSeconds(seconds).toString())

fun KDateTime.isBefore(other: KDateTime): Boolean = this < other

fun KDateTime.isAfter(other: KDateTime): Boolean = this > other
