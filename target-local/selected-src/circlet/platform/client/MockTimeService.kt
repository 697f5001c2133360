package circlet.platform.client

import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import runtime.TimeService

class MockTimeService(startTime: Long = 100000000) : TimeService {
    private val lock = ReentrantLock()
    private val currentTime = AtomicLong(startTime)
    @Volatile
    var size : Int = 0
        private set

    override fun now(): Long {
        val result = currentTime.get()
        log.trace { "Invoking mock now(), result: $result" }
        return result
    }

    /**
     * Keys are absolute wake-up times in ascending order; callers waiting for the same time share
     * one list.
     */
    private val waitQueue = TreeMap<Long, MutableList<Continuation<Unit>>>()

    override suspend fun delay(millis: Int) {
        log.trace { "Invoking mock delay($millis)" }
        suspendCancellableCoroutine<Unit> { c ->
            lock.withLock {
                // Computed under the lock, so delay(0) or a negative delay still waits until the
                // next advance, even advance(0).
                val time = now() + millis
                waitQueue.getOrPut(time) { mutableListOf() }.add(c)
                size++
            }
        }
    }

    // Moves the mock clock forward and resumes every waiter whose wake-up time has been reached
    fun advance(millis: Int): Int {
        // The clock moves before the queue is scanned, so now() already shows the new time.
        val now = currentTime.addAndGet(millis.toLong())
        var updated = 0

        lock.withLock {
            val itr = waitQueue.iterator()
            while (itr.hasNext()) {
                val (time, futures) = itr.next()
                // Keys are sorted, so the first later key ends the scan. Example: waiters at +100
                // and +300, advance(200) resumes one and returns 1.
                if (time > now) {
                    break
                }
                futures.forEach { it.resume(Unit) }
                itr.remove()
                updated += futures.size
                size -= futures.size
            }
        }
        return updated
    }

}
