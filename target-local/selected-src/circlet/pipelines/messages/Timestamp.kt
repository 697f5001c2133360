package circlet.pipelines.messages

import java.time.Instant

/**
 * Milliseconds since the epoch, with the microseconds within that millisecond in [microFraction].
 */
data class Timestamp(val millis: Long, val microFraction: Int = 0) {
    companion object {
        fun now(): Timestamp {
            val now = Instant.now()
            return Timestamp(now.toEpochMilli(), (now.nano / 1000) % 1000)
        }
    }
}
