package runtime.utils

import org.joda.time.Duration

/**
 * A result and how long it took to get.
 */
data class TimedValue<out T>(val duration: Duration, val value: T)
