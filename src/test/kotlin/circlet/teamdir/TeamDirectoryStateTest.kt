/*
 * Builds a small team tree on the server: Backend under Engineering, plus Sales, with one of three
 * members in each. Bob's membership in Engineering ended yesterday. TeamDirectoryState is then
 * checked over the three profiles. Memberships and teams are first fetched into the client's
 * arena, because the state reads them from there. The checks cover members of a team together with
 * its subteams, lookup by username, and the order that filter gives for a case-insensitive match
 * when members or teams are starred.
 */
package circlet.teamdir

import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.impl.profiles
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.teams.memberships
import circlet.teams.path
import circlet.teams.teamRef
import circlet.workspaces.SignedInServer
import java.time.LocalDate
import kotlin.test.Test
import kotlin.test.assertEquals
import teamserver.TeamDirectoryStub

/**
 * The members' memberships fetched from the server (TeamsEx), a team's members with
 * its subteams' members, and the directory's filter ranked by match and by starred teams and members (TeamDirectoryState).
 */
class TeamDirectoryStateTest {
    @Test
    fun `a team lists its subteams' members but not past ones, and the filter ranks starred people first`() = onUi {
        SignedInServer().use { s ->
            val teams = TeamDirectoryStub(s.server).register()
            val ws = s.signIn()
            val alice = ws.client.api.profiles().createProfile("alice", "Alice", "Smith")!!
            val bob = ws.client.api.profiles().createProfile("bob", "Bob", "Smithers")!!
            val carol = ws.client.api.profiles().createProfile("carol", "Carol", "Jones")!!
            val engineering = teams.team("Engineering")
            val backend = teams.team("Backend", engineering)
            teams.membership("people/${alice.id}", backend)
            // The membership ended yesterday, so it is a past one: it counts neither as an
            // Engineering member nor toward starred teams.
            teams.membership("people/${bob.id}", engineering, till = LocalDate.now().minusDays(1).toString())
            teams.membership("people/${carol.id}", teams.team("Sales"))

            val refs: List<Ref<TD_MemberProfile>> = listOf(alice, bob, carol)
            // Fetching every member's teams puts them in the arena before TeamDirectoryState reads
            // them.
            refs.forEach { it.memberships()!!.memberships.forEach { m -> m.team.resolveOrFetchOrNull() } }
            val backendTeam = backend["id"].asText().teamRef(ws.client.arena).resolveOrFetchOrNull()!!
            // Engineering is fetched too, so path() can walk from Backend up to its parent.
            engineering["id"].asText().teamRef(ws.client.arena).resolveOrFetchOrNull()
            assertEquals(listOf("Engineering", "Backend"), backendTeam.path().map { it.name })

            val state = TeamDirectoryState(refs.map { TeamDirectoryState.Record(it, it.toExtensionRef(ProfileMembershipRecord::class)) })
            // Engineering yields Alice through Backend. Bob's membership has ended, and Carol is
            // only in Sales.
            assertEquals(listOf("alice"), state.teamMembersWithSubteamsMembers(engineering["id"].asText()).map { it.profile.resolve().username })
            assertEquals(carol.id, state.findByUsername("carol")?.profile?.id)

            // both match "smith"; Bob's past team does not count as starred, Alice's current one does
            val starredTeams: Array<Ref<TD_Team>> = arrayOf(engineering["id"].asText().teamRef(ws.client.arena), backendTeam.let { Ref(it.id, it.arenaId, ws.client.arena) })
            // "SMITH" matches both Alice Smith and Bob Smithers regardless of case. With
            // Engineering and Backend starred, Alice comes first, since only her membership is
            // current.
            assertEquals(listOf("alice", "bob"), state.filter("SMITH", emptyArray(), starredTeams).map { it.key })
            // A starred member wins over name order: starring Bob puts him ahead of Alice.
            assertEquals(listOf("bob", "alice"), state.filter("smith", arrayOf(bob), emptyArray()).map { it.key })
            // A query that matches nobody gives an empty list.
            assertEquals(emptyList(), state.filter("nobody", emptyArray(), emptyArray()))
        }
    }
}
