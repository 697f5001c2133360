/*
 * Checks CoroutineRecurrentAction's ping rules on Dispatchers.Default. A ping during a run starts
 * no parallel run, but it leads to one more run afterwards, and a failed run does not stop later
 * pings from running the action. Runs are counted in an AtomicInteger and held open with
 * CompletableDeferred gates.
 */
package circlet.m2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import java.util.concurrent.atomic.AtomicInteger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class CoroutineRecurrentActionTest {
    @Test
    fun `pings while the action runs start no second loop`() = runBlocking<Unit> {
        val lifetime = LifetimeSource()
        val runs = AtomicInteger()
        val release = CompletableDeferred<Unit>()
        val started = CompletableDeferred<Unit>()
        val action = CoroutineRecurrentAction(lifetime, Dispatchers.Default) {
            runs.incrementAndGet()
            started.complete(Unit)
            release.await()
        }
        action.ping()
        // Waits until the first run is inside the action, so the next two pings fall during that
        // run.
        withTimeout(5000) { started.await() }
        action.ping()
        action.ping()
        delay(200)
        // After 200 ms the two extra pings have started nothing while the first run is held.
        assertEquals(1, runs.get())
        release.complete(Unit)
        lifetime.terminate()
    }

    @Test
    fun `a failing action lets a later ping run it again`() = runBlocking<Unit> {
        val lifetime = LifetimeSource()
        val runs = AtomicInteger()
        val action = CoroutineRecurrentAction(lifetime, Dispatchers.Default) {
            // The first run throws, and every later run returns normally.
            if (runs.incrementAndGet() == 1) error("health check failed")
        }
        action.ping()
        withTimeout(5000) {
            // Pings again every 20 ms until a second run is counted, failing after 5 seconds.
            while (runs.get() < 2) {
                delay(20)
                action.ping()
            }
        }
        assertTrue(runs.get() >= 2)
        lifetime.terminate()
    }

    @Test
    fun `a ping while the action runs makes it run once more`() = runBlocking<Unit> {
        val lifetime = LifetimeSource()
        val runs = AtomicInteger()
        val release = CompletableDeferred<Unit>()
        val action = CoroutineRecurrentAction(lifetime, Dispatchers.Default) {
            // Only the first run blocks on release; later runs return at once.
            if (runs.incrementAndGet() == 1) release.await()
        }
        action.ping()
        withTimeout(5000) { while (runs.get() < 1) delay(10) }
        // This ping lands while run one is held, so after release a second run must follow without
        // any further ping.
        action.ping()
        release.complete(Unit)
        withTimeout(5000) { while (runs.get() < 2) delay(10) }
        lifetime.terminate()
    }
}
