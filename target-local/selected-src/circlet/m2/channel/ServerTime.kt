package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import runtime.TimeService
import runtime.defaultTimeService

/**
 * Versions of the drafts posted to [server]: time-based and strictly growing, so a later edit always gets a
 * higher version than the one it follows.
 */
class ServerTime(val lifetime: Lifetime, val server: String, private val timeService: TimeService = defaultTimeService) {
    fun advance(version: Long): Long = maxOf(timeService.now(), version + 1)
}
