package circlet.platform.api

import libraries.klogging.KLoggers

/**
 * Named timings of what the user waits for; the finished ones are logged at debug level.
 */
object UserTiming {
    private val log = KLoggers.logger("UserTiming")

    fun start(name: String): Mark = Mark(name, nowMs)

    fun end(mark: Mark, details: String = "") {
        log.debug { "${mark.key}: ${nowMs - mark.start}ms $details" }
    }
}

/**
 * Times [body] as the event [name].
 */
inline fun <T> UserTiming.event(name: String, body: () -> T): T {
    val mark = start(name)
    try {
        return body()
    } finally {
        end(mark)
    }
}

val nowMs: Long get() = System.currentTimeMillis()
