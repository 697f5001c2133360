/*
 * Tests StarVm, which loads the member's stars into one property per kind, sends star and unstar
 * calls to the server and publishes each change as a StarEvent. The first test builds the VM over
 * API stubs with every feature flag off. The second uses the workspace's own starVm with stars the
 * server adds after loading. The third stars a project on the README server and reads it from a
 * new sign-in. Where a status call comes before a star, it does so as a star button would.
 */
package circlet.star

import circlet.client.api.ApiStubs
import circlet.client.api.impl.registerArenas
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.projects
import circlet.common.star.StarredItemKind
import circlet.platform.client.onUi
import circlet.workspaces.ReadmeServer
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.property
import teamserver.StarStub

class StarVmTest {
    /**
     * Reports every feature flag as off, so no kind depends on a flag here.
     */
    private val noFlags = object : FeatureFlagsProvider {
        override fun isEnabled(flag: FeatureFlag): Property<Boolean> = property(false)
    }

    @Test
    fun `stars of the server show per kind, and starring and unstarring reach the server`() = onUi {
        ApiStubs().use { stubs ->
            registerArenas(stubs.sc.client.registry.arenasRegistry)
            val star = StarStub(stubs.sc.server).register()
            // Two stars exist on the server before the client connects: one topic and one
            // repository.
            star.star("topic-1", StarredItemKind.Topic.name, true)
            star.star("repo-1", StarredItemKind.CodeRepository.name, true)
            stubs.connected()
            val client = stubs.sc.client
            // as the workspace creates it
            val vm = StarVm(client.lifetime, client, noFlags)

            // Each kind goes to its own property, so the topic shows only in starredTopics.
            assertEquals(listOf("topic-1"), vm.starredTopics.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })
            assertEquals(listOf("repo-1"), vm.starredRepositories.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })
            // no profile is starred: the profiles are still ready once loaded
            vm.starredProfilesReady.awaitValue(timeoutMillis = 15_000) { it }

            // Unstarring empties the topic list, sets starEvent and removes the star on the
            // server.
            vm.star("topic-1", StarredItemKind.Topic, false)
            assertEquals(emptyList(), vm.starredTopics.awaitValue(timeoutMillis = 15_000) { it.isEmpty() })
            assertEquals(StarEvent("topic-1", StarredItemKind.Topic, false), vm.starEvent.value)
            // fetchStarredTopics asks the server, so its empty result shows the unstar reached it.
            assertEquals(emptyList(), vm.fetchStarredTopics())
            // the other kinds are left alone
            assertEquals(listOf("repo-1"), vm.starredRepositories.value)

            // Starring again brings the topic back both locally and on the server.
            vm.star("topic-1", StarredItemKind.Topic, true)
            assertEquals(listOf("topic-1"), vm.starredTopics.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })
            assertEquals(listOf("topic-1"), vm.fetchStarredTopics())
            // the unstar's own arena update may still come and show it archived until the star's
            vm.status("topic-1", StarredItemKind.Topic).awaitValue(timeoutMillis = 15_000) { !it.archived }
        }
    }

    @Test
    fun `the workspace's starred teams follow stars made during the session`() = onUi {
        SignedInServer().use { s ->
            val star = StarStub(s.server).register()
            // The starVm the workspace builds at sign-in.
            val vm = s.signIn().starVm
            // Waits for the first load before the server adds stars, so the teams below arrive as
            // updates during the session.
            vm.starredTeamsReady.awaitValue(timeoutMillis = 15_000) { it }
            // starred by the user's other client
            star.star("team-1", StarredItemKind.Team.name, true)
            star.star("team-2", StarredItemKind.Team.name, true)
            // Sorted so that the check does not depend on the order in which updates arrive.
            assertEquals(listOf("team-1", "team-2"), vm.starredTeams.awaitValue(timeoutMillis = 15_000) { it.size == 2 }.map { it.id }.sorted())
            // The server's own list is compared unsorted, in the order in which the teams were
            // starred.
            assertEquals(listOf("team-1", "team-2"), vm.fetchStarredTeams().map { it.id })

            vm.star("team-1", StarredItemKind.Team, false)
            assertEquals(listOf("team-2"), vm.starredTeams.awaitValue(timeoutMillis = 15_000) { it.size == 1 }.map { it.id })
            assertEquals(listOf("team-2"), vm.fetchStarredTeams().map { it.id })

            // a team never starred: its button reads the status first, then stars it
            assertEquals(true, vm.status("team-3", StarredItemKind.Team).value.archived)
            vm.star("team-3", StarredItemKind.Team, true)
            // After the star, team-3 follows team-2 in the server's list.
            assertEquals(listOf("team-2", "team-3"), vm.fetchStarredTeams().map { it.id })
        }
    }

    @Test
    fun `on the README's server a project starred earlier shows after a new sign-in`() = onUi {
        ReadmeServer().use { s ->
            val ws = s.signIn()
            // the project's star button reads the status first, then stars it
            val project = ws.client.api.projects().getProject(ProjectIdentifier.Key("EXAMPLE"))!!.id
            // The status is read before the star, as the button does; the property it returns is
            // not used here.
            ws.starVm.status(project, StarredItemKind.Project)
            ws.starVm.star(project, StarredItemKind.Project, true)

            val vm = s.signIn().starVm
            // A new sign-in reads the project's star and shows the project by name.
            assertEquals(listOf("Example"), vm.starredProjects.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.map { it.name })
        }
    }
}
