/*
 * Drives API calls from the client to a test server and back. serveSum installs a Calc/sum handler
 * that adds two numbers and counts its calls, sleeping on the first one when asked to. sum sends
 * the call with or without retry and reads the integer answer. Each test runs inside onUi, and use
 * closes the ServerAndClient at the end.
 */
package circlet.platform.client

import java.util.concurrent.atomic.AtomicInteger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import runtime.RpcTimeoutException
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.jsonObjectNode

class ApiCallTest {
    /**
     * The counter is returned so a test can see how often the server was reached, retries
     * included.
     */
    private fun ServerAndClient.serveSum(delayFirstMs: Long = 0): AtomicInteger {
        val calls = AtomicInteger()
        // Only the first call sleeps, so a retry sent after a timeout is answered at once.
        server.services["Calc/sum"] = { call ->
            if (calls.incrementAndGet() == 1 && delayFirstMs > 0) Thread.sleep(delayFirstMs)
            server.json.numberNode(call.payload["a"].asInt() + call.payload["b"].asInt())
        }
        return calls
    }

    /**
     * makeCallNotNull reads the answer with the given lambda; withRetry is passed through and
     * decides whether a timed-out call is sent again.
     */
    private suspend fun ServerAndClient.sum(a: Int, b: Int, withRetry: Boolean = true): Int =
        client.api.makeCallNotNull("Calc", "sum", jsonObjectNode { put("a", a); put("b", b) }, withRetry) { json, _ -> json.asValue().intValue() }

    @Test
    fun `a call gets the answer the server computed`() = onUi {
        ServerAndClient().use { sc ->
            sc.serveSum()
            sc.connected()
            assertEquals(5, sc.sum(2, 3))
            // Negative operands pass through the JSON unchanged.
            assertEquals(-4, sc.sum(-7, 3))
        }
    }

    @Test
    fun `the server's error answer reaches the caller as RpcException`() = onUi {
        ServerAndClient().use { sc ->
            sc.connected()
            // No handler is set for Calc/divide, and the server's error text comes back as the
            // exception message.
            val e = assertFailsWith<RpcException> { sc.client.api.makeCall("Calc", "divide", jsonObjectNode { }) }
            assertTrue(e.message!!.contains("Unknown method Calc/divide"), e.message)
        }
    }

    @Test
    fun `a call that times out is sent again, unless retries are off`() = onUi {
        ServerAndClient().use { sc ->
            val calls = sc.serveSum(delayFirstMs = 1500)
            sc.connected()
            sc.client.api.timeout = 500
            assertEquals(9, sc.sum(4, 5))
            // Two server calls: the first, which timed out, and the retry, which answered 9.
            assertEquals(2, calls.get())

            // Resetting makes the next call count as the first again, so it sleeps and, without
            // retry, the timeout reaches the caller.
            calls.set(0)
            assertFailsWith<RpcTimeoutException> { sc.sum(1, 1, withRetry = false) }
        }
    }
}
