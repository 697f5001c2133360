/*
 * Tests the all-profiles list state on a signed-in workspace. The two created members, the
 * signed-in user and one non-member are listed with their participation. Filter text narrows the
 * list on the server, and the principals view built from the state splits the filtered entries
 * into the OTHER and DEACTIVATED_ACCOUNT sections.
 */
package circlet.profile

import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.impl.profiles
import circlet.platform.client.onUi
import circlet.principals.ProjectPrincipalSelectorSection
import circlet.principals.toPrincipal
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.awaitValue

/**
 * The all-profiles list state over the signed-in Workspace (members, guests and past
 * members, each source by full name), filtered on the server, and the principals selector's sections built from it.
 */
class ProjectProfileListStateTest {
    @Test
    fun `members, guests and past members are listed, the filter asks the server, and past members are deactivated principals`() = onUi {
        SignedInServer().use { s ->
            val ws = s.signIn()
            ws.client.api.profiles().createProfile("alice", "Alice", "Smith")
            ws.client.api.profiles().createProfile("bob", "Bob", "Brown")
            ws.client.api.profiles().createProfile("olga", "Olga", "Anders", notAMember = true)

            val state = createAllProfilesListState(ws, s.lifetime, batchSize = 10, meOnTop = false)
            // Four entries: alice, bob, the signed-in "me" and olga, who was created with
            // notAMember.
            val all = state.elements.awaitValue(timeoutMillis = 15_000) { it.size == 4 }.associate { it.first.username to it.second }
            // each source in its order (the sources' pages are taken in turns, as they arrive)
            assertEquals(listOf("alice", "bob", "me"), state.elements.value.map { it.first.username }.filter { it != "olga" })
            assertEquals(
                mapOf("alice" to ProjectTeamParticipation.ORG_MEMBER, "bob" to ProjectTeamParticipation.ORG_MEMBER, "me" to ProjectTeamParticipation.ORG_MEMBER,
                    "olga" to ProjectTeamParticipation.COLLABORATOR),
                all
            )

            // The principals view is built before the filter changes, so it must follow the
            // state's updated elements.
            val principals = state.toPrincipal(ws.client.arena)
            state.filterText.text.value = "o"
            // The filter "o" is answered by the server and leaves only bob and olga.
            state.elements.awaitValue(timeoutMillis = 15_000) { l -> l.map { it.first.username }.toSet() == setOf("bob", "olga") }
            assertEquals(
                setOf(ProjectPrincipalSelectorSection.OTHER, ProjectPrincipalSelectorSection.DEACTIVATED_ACCOUNT),
                principals.elements.awaitValue(timeoutMillis = 15_000) { it.size == 2 }.map { it.section }.toSet()
            )
        }
    }
}
