package circlet.platform.api

import kotlinx.datetime.LocalDate

/**
 * A calendar date without a time zone. [internalCompatible] is the form sent to the server.
 */
interface KotlinXDate : Comparable<KotlinXDate> {
    val date: LocalDate
    val internalCompatible: Any get() = date.toString()

    override fun compareTo(other: KotlinXDate): Int = date.compareTo(other.date)
}

data class KotlinXDateImpl(override val date: LocalDate) : KotlinXDate {
    override fun toString(): String = date.toString()
}

/**
 * A date for a server that doesn't know ADate yet: it is sent in the obsolete wrapper.
 */
data class KotlinXDateCompat(val origin: KotlinXDate) : KotlinXDate {
    override val date: LocalDate get() = origin.date
    override val internalCompatible: Any get() = ADateObsolete(date.toString())
    override fun toString(): String = date.toString()
}

/**
 * The obsolete wire form of a date: its ISO text in an object.
 */
data class ADateObsolete(val iso: String)

fun KotlinXDate.isBefore(other: KotlinXDate): Boolean = this < other

fun KotlinXDate.isAfter(other: KotlinXDate): Boolean = this > other
