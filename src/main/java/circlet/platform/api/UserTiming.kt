/*
 * Times what the user waits for. start records a mark holding the current time, and end logs the
 * elapsed milliseconds and appends an event to a bounded deque that all threads share under its
 * lock. event wraps a block between the two.
 */
package circlet.platform.api

import circlet.platform.DevToolUserTimingEvent
import libraries.klogging.KLoggers

/**
 * Named timings of what the user waits for; the finished ones are logged at debug level and kept (the last [KEPT]) for the
 * dev tools' timing view (DevToolsVm's default storage).
 */
object UserTiming {
    private val log = KLoggers.logger("UserTiming")
    private const val KEPT = 1000
    private val finished = ArrayDeque<DevToolUserTimingEvent>()

    fun start(name: String): Mark = Mark(name, nowMs)

    fun end(mark: Mark, details: String = "") {
        val duration = nowMs - mark.start
        log.debug { "${mark.key}: ${duration}ms $details" }
        synchronized(finished) {
            // At capacity the oldest event is dropped first, so the deque never holds more than
            // KEPT events; the 1001st event evicts the first.
            if (finished.size == KEPT) finished.removeFirst()
            finished.addLast(DevToolUserTimingEvent(mark.key, mark.start, duration))
        }
    }

    /** The timings finished so far, oldest first. */
    fun events(): List<DevToolUserTimingEvent> = synchronized(finished) { finished.toList() }
}

/**
 * Times [body] as the event [name].
 */
inline fun <T> UserTiming.event(name: String, body: () -> T): T {
    val mark = start(name)
    try {
        return body()
    } finally {
        // Inside finally, so the timing is recorded even when body throws.
        end(mark)
    }
}

val nowMs: Long get() = System.currentTimeMillis()
