package circlet.app

import circlet.client.api.UserStatusDuration
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aNow
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDateTimeAtEndOfDay
import circlet.platform.api.toDateTimeAtStartOfDay

/**
 * How long a user status lasts; [clearAt] is when it ends.
 */
sealed class StatusTillOption {
    abstract fun clearAt(): KotlinXDateTime

    class TillMidnight : StatusTillOption() {
        override fun clearAt(): KotlinXDateTime = nextMidnight(aNow)
    }

    class TillNextWeek(val firstDayOfWeek: Int) : StatusTillOption() {
        override fun clearAt(): KotlinXDateTime = nextWeek(aNow, firstDayOfWeek)
    }

    /**
     * Till the end of [date] (the start of the next day, in the client's time zone).
     */
    class TillDay(val date: KotlinXDate) : StatusTillOption() {
        override fun clearAt(): KotlinXDateTime = date.plusDays(1).toDateTimeAtStartOfDay()
    }

    class TillMinutesPass(val from: KotlinXDateTime, val minutes: Int, val text: String) : StatusTillOption() {
        override fun clearAt(): KotlinXDateTime = from.plusMinutes(minutes)
    }
}

/**
 * When a status of this duration ends: the moment given, or the end of the day given.
 */
internal val UserStatusDuration.tillDateTime: KotlinXDateTime
    get() = when (this) {
        is UserStatusDuration.Time -> till
        is UserStatusDuration.Date -> till.toDateTimeAtEndOfDay()
        UserStatusDuration.Forever -> error("A status without an end has no clear time")
    }
