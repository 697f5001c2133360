package runtime.date

import runtime.stringUtils.pluralize

object DurationFormatters {

    /**
     * Shows only the largest non-zero unit, truncated, e.g. 5400000 -> "1h".
     */
    fun dominantRepresentation(totalMillis: Long): String {
        val (hours, minutes, seconds, millis) = DurationParameters.fromMillis(totalMillis)

        val result = when {
            hours > 0 -> "${hours}h"
            minutes > 0 -> "${minutes}m"
            seconds > 0 -> "${seconds}s"
            else -> "${millis}ms"
        }
        return result
    }

    /**
     * Знает о миллисекундах и выше
     *
     * 1.5 часа -> 1h 30m
     * 105 секунд -> 1m 45s
     */
    fun twoDominantsRepresentation(totalMillis: Long, withMillis: Boolean = false): String {
        val (hours, minutes, seconds, millis) = DurationParameters.fromMillis(totalMillis)
        // Leading absent units are dropped, then the first two slots are taken, so a zero in the
        // second slot leaves one part: 3600000 -> "1h". Without withMillis, a zero seconds count
        // adds "0s", so 0 -> "0s" and 500 -> "0s".
        return listOf(
            if (hours > 0) "${hours}h" else null,
            if (minutes > 0) "${minutes}m" else null,
            if (seconds > 0) "${seconds}s" else null,
            if (millis > 0 && withMillis) "${millis}ms" else null,
            if (seconds == 0L && !withMillis) "0s" else null,
            if (millis == 0L && withMillis) "0ms" else null
        )
            .dropWhile { it == null }
            .take(2)
            .filterNotNull()
            .joinToString(" ")
    }

    fun shortRepresentation(totalMillis: Long): String {
        val (hours, minutes, seconds, millis) = DurationParameters.fromMillis(totalMillis)

        val nonZeros = mutableListOf<String>()

        if (hours > 0)
            nonZeros += "${hours}h"

        if (minutes > 0)
            nonZeros += "${minutes}m"

        if (seconds > 0)
            nonZeros += "${seconds}s"

        // Zero units are skipped with no padding, so 3605000 -> "1h:5s". When hours, minutes and
        // seconds are all zero, the millisecond remainder is shown instead.
        return nonZeros
            .joinToString(":")
            .ifEmpty { "${millis}ms" }
    }

    fun fullRepresentation(totalMillis: Long): String {
        val (hours, minutes, seconds, _) = DurationParameters.fromMillis(totalMillis)
        val nonZeros = mutableListOf<String>()
        val stringify: (value: Long, suffix: String) -> String? = { value, suffix ->
            when {
                // A minutes or seconds value below 10 is zero-padded once an earlier unit exists,
                // so zero also prints here: 3605000 -> "1h:00m:05s", while 5000 -> "5s".
                value < 10 && nonZeros.isNotEmpty() -> "0$value$suffix"
                value > 0 -> "$value$suffix"
                else -> null
            }
        }

        if (hours > 0)
            nonZeros += "${hours}h"

        stringify(minutes, "m")?.also { nonZeros += it }

        stringify(seconds, "s")?.also { nonZeros += it }

        return nonZeros
            .joinToString(":")
            .ifEmpty { "0s" }
    }

    fun prettyPresentation(ms: Long): String {
        return when {
            // Under 2 seconds the value stays in milliseconds, except exactly 1000, which falls
            // through to give "1s"; e.g. 1500 -> "1500ms".
            ms < 2000 && ms != 1000L -> "${ms}ms"
            ms < 120_000 -> {
                val sec = ms / 1000
                val milliseconds = ms - sec * 1000
                buildString {
                    append(sec)
                    append("s")
                    if (milliseconds > 0)
                        append(" ").append(milliseconds).append("ms")
                }
            }
            // Between 2 minutes and 2 hours, whole minutes plus leftover whole seconds;
            // milliseconds are dropped, e.g. 125500 -> "2m 5s". This branch returns directly from
            // the function.
            ms < 2 * 60 * 60 * 1000 -> {
                val min = (ms / 60) / 1000
                val sec = (ms - (min * 60 * 1000)) / 1000
                return buildString {
                    append(min)
                    append("m")
                    if (sec > 0)
                        append(" ").append(sec).append("s")
                }
            }
            ms < 2 * 24 * 60 * 60 * 1000 -> toPrettyHoursAndMinutes(ms)
            else -> toPrettyDaysAndHours(ms)
        }
    }

    fun prettyRepresentationRoundToMinute(ms: Long): String {
        return when {
            // Durations under a minute collapse to "< 1m"; longer ones are truncated down, never
            // rounded up.
            ms < 60 * 1000 -> "< 1m"
            ms < 60 * 60 * 1000 -> {
                val min = (ms / 60) / 1000
                "${min}m"
            }
            ms < 24 * 60 * 60 * 1000 -> toPrettyHoursAndMinutes(ms)
            else -> toPrettyDaysAndHours(ms)
        }
    }

    private fun toPrettyDaysAndHours(ms: Long): String {
        val day = ms / 24 / 60 / 60 / 1000
        val hours = ((ms - day * 24 * 60 * 60 * 1000) / 60 / 60 / 1000)
        return buildString {
            // From 2 days (or 1 day when rounding to minutes) hours beyond whole days are shown
            // and minutes are dropped.
            append(day).append(" ").append("day".pluralize(day))
            if (hours > 0)
                append(" ").append(hours).append("h")
        }
    }

    private fun toPrettyHoursAndMinutes(ms: Long): String {
        val hours = ms / 60 / 60 / 1000
        val minutes = ((ms - hours * 60 * 60 * 1000) / 60 / 1000)
        return buildString {
            append(hours).append("h")
            if (minutes > 0)
                append(" ").append(minutes).append("m")
        }
    }

    private data class DurationParameters(
        val hours: Long,
        val minutes: Long,
        val seconds: Long,
        val millis: Long
    ) {
        companion object {
            /**
             * Splits by repeated division and subtraction, e.g. 3725042 -> 1h, 2m, 5s, 42ms. Hours
             * are not capped at 24. A negative input gives all-negative parts.
             */
            fun fromMillis(totalMillis: Long): DurationParameters {
                var current = totalMillis

                val hours = current / (60 * 60 * 1000)
                current -= hours * 60 * 60 * 1000

                val minutes = current / (60 * 1000)
                current -= minutes * 60 * 1000

                val seconds = current / (1000)
                current -= seconds * 1000

                val millis = current

                return DurationParameters(
                    hours = hours,
                    minutes = minutes,
                    seconds = seconds,
                    millis = millis
                )
            }
        }
    }
}
