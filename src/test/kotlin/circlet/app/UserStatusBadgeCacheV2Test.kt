/*
 * Runs the same load-and-reconnect scenario as the V1 cache against the V2 cache, built with API
 * versions from a common flag, then checks a user first asked for during a reload.
 */
package circlet.app

import circlet.client.api.ApiStubs
import circlet.client.api.impl.userStatusService
import circlet.platform.client.onUi
import circlet.workspaces.ApiVersionsVm
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import platform.common.CommonFlags
import runtime.reactive.awaitValue
import teamserver.WorkspaceStub

/**
 * The badge cache the workspace builds when the V2 flag is on (without partial subscriptions, which the
 * server stand-in does not grant).
 */
class UserStatusBadgeCacheV2Test {
    @Test
    fun `statuses are loaded from the server, and a status cleared meanwhile is gone after a reconnect`() = onUi {
        ApiStubs().use { stubs ->
            val server = WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            server.setCustomStatus("ann", "On vacation")
            stubs.connected()
            val client = stubs.sc.client
            val cache = UserStatusBadgeCacheV2(client, ApiVersionsVm.fromFlag(client.lifetime, CommonFlags.v2023_2), false)

            cache.getStatus("ann", null).awaitValue(timeoutMillis = 15_000) { it?.custom?.name == "On vacation" }
            assertNull(cache.getStatus("bob", null).value)

            val me = stubs.profiles.me["id"].asText()
            stubs.api.userStatusService().alterCustomStatusName("Focusing")
            server.setCustomStatus("ann", null)
            stubs.sc.server.dropConnections()
            cache.getStatus(me, null).awaitValue(timeoutMillis = 15_000) { it?.custom?.name == "Focusing" }
            cache.getStatus("ann", null).awaitValue(timeoutMillis = 15_000) { it == null }

            // a user first asked for while a reload of the cached users is in flight is left for the next reload
            val reload = launch(start = CoroutineStart.UNDISPATCHED) { cache.reload(UserStatusBadgeCacheV2.Reload.All, partialSupported = true) }
            cache.getStatus("carl", null)
            // Waiting for the reload to end before checking shows that it did not take carl in.
            reload.join()
            // carl has an entry in statuses but no value from the server.
            assertFalse(cache.statuses.getValue("carl").hasServerValue)
        }
    }
}
