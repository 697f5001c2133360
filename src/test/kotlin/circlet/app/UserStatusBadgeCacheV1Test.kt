/*
 * Checks that the V1 status badge cache loads custom statuses from a workspace stub, answers null
 * for users without one, and after a reconnect shows both a status set meanwhile and one cleared.
 */
package circlet.app

import circlet.client.api.ApiStubs
import circlet.client.api.impl.userStatusService
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertNull
import runtime.reactive.awaitValue
import teamserver.WorkspaceStub

class UserStatusBadgeCacheV1Test {
    @Test
    fun `statuses are loaded from the server, and a status cleared meanwhile is gone after a reconnect`() = onUi {
        ApiStubs().use { stubs ->
            val server = WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            server.setCustomStatus("ann", "On vacation")
            stubs.connected()
            // as the workspace creates it when the badge cache V2 flag is off
            val cache = UserStatusBadgeCacheV1(stubs.sc.client)

            // Statuses arrive asynchronously, so the wait lasts up to 15 seconds for ann's custom
            // name.
            cache.getStatus("ann", null).awaitValue(timeoutMillis = 15_000) { it?.custom?.name == "On vacation" }
            // A user with no status maps to null.
            assertNull(cache.getStatus("bob", null).value)

            // the signed-in user sets a status of their own; ann's is cleared
            val me = stubs.profiles.me["id"].asText()
            stubs.api.userStatusService().alterCustomStatusName("Focusing")
            server.setCustomStatus("ann", null)
            // Both changes happen before the reconnect, so only the reload that follows can show
            // them.
            stubs.sc.server.dropConnections()
            cache.getStatus(me, null).awaitValue(timeoutMillis = 15_000) { it?.custom?.name == "Focusing" }
            cache.getStatus("ann", null).awaitValue(timeoutMillis = 15_000) { it == null }
        }
    }
}
