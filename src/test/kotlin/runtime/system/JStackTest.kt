/*
 * Checks that JStack.dumpThreads prints only the threads its filter accepts, with their name,
 * state and stack frames.
 */
package runtime.system

import java.util.concurrent.CountDownLatch
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class JStackTest {
    @Test
    fun `dumps the selected threads with their state and stack`() {
        val latch = CountDownLatch(1)
        val waiter = Thread({ latch.await() }, "jstack-test-waiter").apply { isDaemon = true; start() }
        // Polls until the thread is parked, so the dump is taken while the thread sits in await.
        while (waiter.state != Thread.State.WAITING) Thread.sleep(5)
        try {
            val dump = JStack.dumpThreads { it === waiter }
            assertTrue(dump.startsWith("Full thread dump "))
            assertTrue("\"jstack-test-waiter\" daemon " in dump)
            assertTrue("waiting " in dump)
            assertTrue("java.lang.Thread.State: WAITING" in dump)
            assertTrue("java.util.concurrent.CountDownLatch.await(" in dump, dump)
            assertFalse(dump.lines().any { it.startsWith("\"main\"") })
        } finally {
            // Releasing the latch in finally lets the waiter end even when an assertion fails.
            latch.countDown()
        }
    }
}
