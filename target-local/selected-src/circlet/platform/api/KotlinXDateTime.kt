package circlet.platform.api

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toInstant

/**
 * A moment with the zone it is shown in: [dateTime] is the local time in [zone].
 */
interface KotlinXDateTime : Comparable<KotlinXDateTime> {
    val dateTime: LocalDateTime
    val zone: ATimeZone
    val instant: Instant get() = dateTime.toInstant(zone.kotlin)

    override fun compareTo(other: KotlinXDateTime): Int = instant.compareTo(other.instant)
}

data class KotlinXDateTimeImpl(override val dateTime: LocalDateTime, override val zone: ATimeZone) : KotlinXDateTime {
    override val instant: Instant = dateTime.toInstant(zone.kotlin)

    override fun toString(): String = "$dateTime[${zone.id}]"
}

fun KotlinXDateTime.isBefore(other: KotlinXDateTime): Boolean = this < other

fun KotlinXDateTime.isAfter(other: KotlinXDateTime): Boolean = this > other

fun KotlinXDateTime.addSeconds(seconds: Int): KotlinXDateTime = plusSeconds(seconds)
