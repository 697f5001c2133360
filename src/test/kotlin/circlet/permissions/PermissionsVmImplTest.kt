/*
 * Grants a global right, team rights and profile rights on a WorkspaceStub before connecting. It
 * then builds PermissionsVmImpl with the client and the user's profile id and waits for each kind
 * of rights to be ready. Its queries return functions of a CellTracker, called here with untrack
 * since no reactive context exists. A global right granted afterwards must reach the VM by push
 * alone, with no sync call.
 */
package circlet.permissions

import circlet.client.api.ApiStubs
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import runtime.reactive.CellTracker
import runtime.reactive.awaitValue
import teamserver.WorkspaceStub

class PermissionsVmImplTest {
    @Test
    fun `the user's rights come from the server, and a right granted later is pushed`() = onUi {
        ApiStubs().use { stubs ->
            val server = WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            server.grantGlobalRight("Project.Create")
            server.grantTeamRights("team-1", setOf("Team.Edit"))
            server.grantProfileRights("profile-7", setOf("Profile.Absences.Edit"))
            stubs.connected()
            val client = stubs.sc.client
            val me = stubs.profiles.me["id"].asText()
            // as the workspace creates it
            val permissions = PermissionsVmImpl(client.lifetime, client, me)
            // The three kinds of rights load separately, so each ready flag is awaited on its own.
            permissions.userRightsReady.awaitValue(timeoutMillis = 15_000) { it }
            permissions.teamRightsReady.awaitValue(timeoutMillis = 15_000) { it }
            permissions.profileRightsReady.awaitValue(timeoutMillis = 15_000) { it }

            // untrack reads the current answer without subscribing to later changes.
            assertTrue(permissions.hasPermissionGloballyUnsafe("Project.Create")(CellTracker.untrack))
            assertFalse(permissions.hasPermissionGloballyUnsafe("Org.Admin")(CellTracker.untrack))
            // Team rights are kept as a map from team id to the set of right codes.
            assertEquals(mapOf("team-1" to setOf("Team.Edit")), permissions.teamRights.value)
            // a right held only in a team or on a profile still exists for the user
            assertTrue(permissions.isExistingPermission("Profile.Absences.Edit")(CellTracker.untrack))
            assertFalse(permissions.isExistingPermission("Org.Admin")(CellTracker.untrack))

            server.grantGlobalRight("Org.Admin")
            // No refresh is called, so the new right can only have arrived as a pushed update.
            permissions.userRights.awaitValue(timeoutMillis = 15_000) { "Org.Admin" in it }
        }
    }
}
