/*
 * Drives a client against a local server over a real socket. A good token reaches Connected with
 * exactly one server connection, and a dropped socket shows up as a status other than Connected
 * before the client reconnects. A wrong token ends at AuthFailed with no connection left on the
 * server. The eventually helper polls server-side state, which can lag behind the client's status.
 */
package circlet.platform.client

import kotlin.test.Test
import kotlin.test.assertIs
import kotlin.test.assertTrue
import runtime.reactive.awaitValue

class ConnectionTest {
    @Test
    fun `signs in with the token, and connects again after the server drops the socket`() = onUi {
        ServerAndClient().use { sc ->
            assertIs<ConnectionStatus.Connected>(sc.connected())
            eventually { sc.server.connections.size == 1 }

            val seen = mutableListOf<ConnectionStatus>()
            // Collecting starts only after the first connection, so seen holds only the statuses
            // caused by the drop.
            sc.client.connectionStatus.changes.forEach(sc.lifetime) { seen += it }
            sc.server.dropConnections()
            sc.client.connectionStatus.changes.awaitValue(timeoutMillis = 15_000) { it is ConnectionStatus.Connected }
            assertTrue(seen.first() !is ConnectionStatus.Connected, "the drop is seen before the new connection: $seen")
            eventually { sc.server.connections.size == 1 }
        }
    }

    @Test
    fun `a wrong token is refused and the client stays signed out`() = onUi {
        ServerAndClient(clientToken = "wrong-token").use { sc ->
            val status = sc.connected()
            assertIs<ConnectionStatus.AuthFailed>(status)
            assertTrue(sc.server.connections.isEmpty())
        }
    }

    private suspend fun eventually(condition: () -> Boolean) {
        // Polls every 20 ms up to 100 times, then asserts once more so a timeout fails with the
        // condition's result.
        repeat(100) { if (condition()) return; kotlinx.coroutines.delay(20) }
        assertTrue(condition())
    }
}
