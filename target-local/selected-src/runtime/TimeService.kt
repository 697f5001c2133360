package runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

/**
 * The clock: current time in epoch milliseconds, and waiting.
 */
interface TimeService {
    fun now(): Long

    suspend fun delay(millis: Int)
}

/**
 * Runs [action] in the lifetime after [millis] of this clock; cancelling the returned job stops it.
 */
fun TimeService.launchAfterDelay(lifetime: Lifetime, context: CoroutineContext, millis: Int, action: suspend () -> Unit): Job =
    lifetime.launch(context) {
        delay(millis)
        action()
    }

/**
 * The system clock.
 */
object SystemTimeService : TimeService {
    override fun now(): Long = System.currentTimeMillis()

    override suspend fun delay(millis: Int) = kotlinx.coroutines.delay(millis.toLong())
}

val defaultTimeService: TimeService get() = SystemTimeService
