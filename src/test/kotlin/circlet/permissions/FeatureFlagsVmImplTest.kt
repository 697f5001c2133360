/*
 * Sets two feature flags on a WorkspaceStub before the client connects, so the first load already
 * sees them. It then builds FeatureFlagsVmImpl as the workspace does and checks single flags, the
 * enabled list and the overall flag. After a flag is turned off on the server and a sync is
 * forced, the property handed out earlier must turn false.
 */
package circlet.permissions

import circlet.client.api.ApiStubs
import circlet.client.api.impl.featureFlags
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import runtime.reactive.awaitValue
import teamserver.WorkspaceStub

class FeatureFlagsVmImplTest {
    @Test
    fun `the user's flags come from the server, and a flag turned off there is off after a sync`() = onUi {
        ApiStubs().use { stubs ->
            val server = WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            server.setFeatureFlag("NEW_EDITOR", true)
            server.setFeatureFlag("DARK_MAPS", true)
            stubs.connected()
            val client = stubs.sc.client
            // as the workspace creates it
            val flags = FeatureFlagsVmImpl(client.lifetime, client)
            // Waits until the first load has completed, so the values read next come from the
            // server.
            flags.awaitFirstLoad(client.lifetime)

            val newEditor = flags.isEnabled("NEW_EDITOR")
            assertEquals(true, newEditor.value)
            // A flag the server never named reads as off instead of failing.
            assertFalse(flags.isEnabled("UNKNOWN").value)
            // The flags were set with NEW_EDITOR first, yet the list is ordered by name.
            assertEquals(listOf("DARK_MAPS", "NEW_EDITOR"), flags.enabledFeatureFlags.value)
            assertEquals(true, flags.hasFeatureFlags.value)

            client.api.featureFlags().updateMyFeatureFlag("NEW_EDITOR", false)
            // forceSync makes the VM read the flags again after the server-side change.
            flags.forceSync()
            // the property handed out before is the one switched off
            assertFalse(newEditor.awaitValue(timeoutMillis = 15_000) { !it })
            assertEquals(listOf("DARK_MAPS"), flags.enabledFeatureFlags.value)
        }
    }
}
