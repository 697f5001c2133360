/*
 * Builds ProjectsListViewVM from a signed-in Workspace's API services and checks its two lists.
 * starredProjects is ordered by name. unstarredProjectsFlux is paged with the newest first, and
 * each entry carries resolved tags. The helpers create projects, star them through the Workspace's
 * starVm, and compare the lists by first waiting on a derived value and then asserting it. The
 * tests cover changes to the search text, the list for one tag, and loading a second page.
 */
package circlet.projects

import circlet.client.api.PR_Tag
import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.client.api.impl.repositoryService
import circlet.client.api.impl.star
import circlet.common.star.StarredItemKind
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.workspaces.SignedInServer
import circlet.workspaces.Workspace
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import runtime.reactive.awaitValue
import runtime.reactive.derived
import teamserver.ProjectsStub
import teamserver.StarStub

/**
 * The projects list screen's ProjectsListViewVM, created as a screen would from the
 * signed-in Workspace: the starred projects by name, the others newest first, each with its tags.
 */
class ProjectsListViewVMTest {
    /**
     * Registers the project and star services when constructed, before any test signs in. It keeps
     * the project service so a test can read server-side data such as tagAccesses.
     */
    private class Server : SignedInServer() {
        val projects = ProjectsStub(server, profiles).register()
        val stars = StarStub(server).register()
    }

    /**
     * A null tag lists every project; a tag name limits both lists to projects that carry that
     * tag.
     */
    private fun Workspace.listVm(tag: String?) = client.api.let { api ->
        ProjectsListViewVM(tag, api.projects(), api.repositoryService(), api.star(), client, client.lifetime)
    }

    /**
     * Stars or unstars a project as its star button does: the button shows the star's status first.
     */
    private suspend fun Workspace.star(projectId: String, starred: Boolean) {
        starVm.status(projectId, StarredItemKind.Project)
        starVm.star(projectId, StarredItemKind.Project, starred)
    }

    /**
     * The key is the upper-cased name, so names must differ within a test; the function returns
     * the resolved project id.
     */
    private suspend fun Workspace.project(name: String, vararg tags: String): String =
        client.api.projects().createProject(ProjectKey(name.uppercase()), name, tags = tags.toList())!!.resolve().id

    /**
     * Awaits the starred projects [expected] (name and tags), then asserts them (so a wrong list fails with what it shows).
     */
    private suspend fun ProjectsListViewVM.assertStarred(vararg expected: Pair<String, List<String>>) {
        // The value stays null until starredProjects has a live value. It resolves each project
        // and its tags so the entries compare as plain name and tag-list pairs.
        val shown = derived { starredProjects.live?.map { it.project.resolve().name to it.tags.resolve().tags } }
        // runCatching catches the timeout, so the assertEquals below runs and reports the actual
        // list.
        runCatching { shown.awaitValue(timeoutMillis = 15_000) { it == expected.toList() } }
        assertEquals(expected.toList(), shown.value)
    }

    /**
     * Awaits the unstarred projects [expected] (name and tags) of the list of the current search, then asserts them.
     */
    private suspend fun ProjectsListViewVM.assertUnstarred(expected: List<Pair<String, List<String>>>) {
        // Both the flux for the current search and its loaded elements can be null while loading.
        // A null never equals the expected list, so the wait continues.
        val shown = derived { unstarredProjectsFlux.live?.elements?.live?.map { it.project.resolve().name to it.tags.resolve().tags } }
        runCatching { shown.awaitValue(timeoutMillis = 15_000) { it == expected } }
        assertEquals(expected, shown.value)
    }

    @Test
    fun `starred projects show by name, the others newest first, with their tags, and a search shows later stars and projects`() = onUi {
        Server().use { s ->
            val ws = s.signIn()
            ws.project("Acme", "web")
            val beta = ws.project("Beta", "web", "mobile")
            val core = ws.project("Core")
            ws.star(beta, true)

            // Beta is starred. Core and Acme stay unstarred, with Core first because it was
            // created after Acme.
            val vm = ws.listVm(null)
            vm.assertStarred("Beta" to listOf("web", "mobile"))
            vm.assertUnstarred(listOf("Core" to emptyList(), "Acme" to listOf("web")))
            // The starred project has no repositories because none were created.
            assertEquals(emptyList(), vm.starredProjects.value!!.single().repos.resolve().repos)
            // The test waits for ready to turn true before it changes the search text below.
            vm.ready.awaitValue(timeoutMillis = 15_000) { it }

            // the lists are asked for again with each search: "e" is in every name
            ws.star(core, true)
            ws.project("Delta", "web")
            // Setting the text makes the lists be requested again, so Core's new star and the new
            // project Delta now appear.
            vm.filterText.text.value = "e"
            vm.assertStarred("Beta" to listOf("web", "mobile"), "Core" to emptyList())
            vm.assertUnstarred(listOf("Delta" to listOf("web"), "Acme" to listOf("web")))

            ws.star(beta, false)
            // "T" matches Beta and Delta but not Acme or Core, so the search ignores case. Beta,
            // now unstarred, comes after the newer Delta, and the starred list is empty.
            vm.filterText.text.value = "T"
            vm.assertStarred()
            vm.assertUnstarred(listOf("Delta" to listOf("web"), "Beta" to listOf("web", "mobile")))
        }
    }

    @Test
    fun `a tag's list keeps its projects only and records that the tag was opened, and a tag no project has is empty`() = onUi {
        Server().use { s ->
            val ws = s.signIn()
            ws.project("Acme", "web")
            val beta = ws.project("Beta", "mobile")
            val core = ws.project("Core", "web", "mobile")
            ws.project("Dune")
            ws.star(beta, true)
            ws.star(core, true)

            // For "web", Acme and Core qualify and Core is starred. Beta is starred but lacks the
            // tag, and Dune has no tags.
            val vm = ws.listVm("web")
            vm.assertStarred("Core" to listOf("web", "mobile"))
            vm.assertUnstarred(listOf("Acme" to listOf("web")))
            // Tags are counted across all projects: mobile is on Beta and Core, web is on Acme and
            // Core. The list is ordered by name.
            assertEquals(listOf(PR_Tag("mobile", 2), PR_Tag("web", 2)), vm.tags.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })
            // Polls every 20 ms until the server has recorded exactly one opening of "web", and
            // fails after 15 seconds.
            withTimeout(15_000) { while (s.projects.tagAccesses["web"] != 1) delay(20) }

            val none = ws.listVm("desktop")
            none.assertStarred()
            none.assertUnstarred(emptyList())
            // isEmpty takes a derived scope, so it is read inside derived and awaited until it
            // turns true.
            none.derived { none.isEmpty(this) }.awaitValue(timeoutMillis = 15_000) { it }
        }
    }

    @Test
    fun `the unstarred projects come a page of a hundred at a time, each page before the ones loaded`() = onUi {
        Server().use { s ->
            val ws = s.signIn()
            // The format pads to three digits, which gives P001 to P101 in creation order.
            val names = (1..101).map { "P%03d".format(it) }
            names.forEach { ws.project(it) }

            val vm = ws.listVm(null)
            // The first page holds the first 100 projects created, shown as P100 down to P001. The
            // total already counts all 101.
            vm.assertUnstarred(names.take(100).reversed().map { it to emptyList() })
            val list = vm.unstarredProjectsFlux.value!!
            assertEquals(101, list.total.value)
            list.more()
            // After more(), the extra page holding P101 is placed in front of the 100 already
            // loaded.
            vm.assertUnstarred(names.reversed().map { it to emptyList() })
        }
    }
}
