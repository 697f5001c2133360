/*
 * Checks that the online presence cache loads who is online from a workspace stub once initialised
 * with the client, answers false for unknown users and reloads after the server drops connections.
 */
package circlet.app

import circlet.client.api.ApiStubs
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertFalse
import runtime.reactive.awaitValue
import teamserver.WorkspaceStub

class UserOnlinePresenceCacheTest {
    @Test
    fun `the online users are loaded from the server and loaded again after a reconnect`() = onUi {
        ApiStubs().use { stubs ->
            val presence = WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            presence.setOnline("ann", true)
            presence.setOnline("bob", true)
            stubs.connected()
            // as the workspace creates it
            val cache = UserOnlinePresenceCache().also { it.init(stubs.sc.client) }

            cache.getStatus("ann").awaitValue(timeoutMillis = 15_000) { it }
            cache.getStatus("bob").awaitValue(timeoutMillis = 15_000) { it }
            // carl was never set online, so his status is false without waiting.
            assertFalse(cache.getStatus("carl").value)

            presence.setOnline("ann", false)
            // Dropping connections forces a reconnect, after which the cache loads the list again.
            stubs.sc.server.dropConnections()
            // a user missing from the list loaded after the reconnect goes offline
            cache.getStatus("ann").awaitValue(timeoutMillis = 15_000) { !it }
        }
    }
}
