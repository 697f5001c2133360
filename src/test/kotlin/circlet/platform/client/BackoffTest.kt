/*
 * Checks backoff from the outside by counting how often its block runs. One failure followed by a
 * value gives two runs and that value. A handler that refuses, or an attempts limit, ends the
 * retries and rethrows the block's IllegalStateException.
 */
package circlet.platform.client

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import runtime.async.ExceptionHandler
import runtime.async.backoff

class BackoffTest {
    @Test
    fun `backoff gives the first success and tries again after a failure`() = runBlocking {
        var runs = 0
        val result = backoff {
            // On the first pass runs is 1, so error fires once; on the second pass the block
            // returns "done".
            runs++
            if (runs < 2) error("not yet")
            "done"
        }
        assertEquals("done", result)
        assertEquals(2, runs)
    }

    @Test
    fun `backoff throws when the handler refuses or the attempts run out`() = runBlocking {
        var runs = 0
        assertFailsWith<IllegalStateException> {
            backoff<Unit>(exceptionHandler = ExceptionHandler { _, _ -> false }) { runs++; error("refused") }
        }
        assertEquals(1, runs)
        runs = 0
        assertFailsWith<IllegalStateException> {
            backoff<Unit>(attempts = 2) { runs++; error("always") }
        }
        assertEquals(2, runs)
    }
}
