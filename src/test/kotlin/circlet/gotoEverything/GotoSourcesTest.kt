/*
 * Checks that GotoSources builds go-to sources from a GotoSourceContext, and that loading those
 * sources finds data on the server by pattern. A context enables only the section keys passed to
 * it. The find helper loads every source with one query and groups the texts of the resulting
 * GotoItems by section key. The acme helper seeds a project, a two-commit repository and a merge
 * request for the queries. Search-backed sections are queried only after gotoReady turns true.
 * Recent locations written through the workspace's search are read back by a fresh
 * RecentLocationsVm.
 */
package circlet.gotoEverything

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.code.api.impl.codeReviewService
import circlet.code.review.ReviewScreenTestBase
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.platform.client.onUi
import circlet.workspaces.Workspace
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.matchers.patternMatcher
import runtime.reactive.awaitTrue
import teamserver.CodeReviewStub
import teamserver.SearchStub
import teamserver.TeamDirectoryStub
import circlet.client.api.GoToTeamData
import circlet.client.api.GoToLocationData
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals

// GotoSources gives the sections' sources of a signed-in workspace; each finds its kind on the
// server (the search stand-in) and shows it as a go-to item of its section.
class GotoSourcesTest : ReviewScreenTestBase() {
    /**
     * Registers the search service and adds the projects go-to tag when the class is constructed,
     * so both are on the server before any sign-in below.
     */
    private val search = SearchStub(server).also { it.register(); it.addGotoTag("projects", "projects") }

    /**
     * The sections lambda returns a SectionModel keyed by the name only for the names passed in
     * and null for any other key, which is how each test picks the sections under check. When
     * explicit is given it becomes the context's explicitContext.
     */
    private fun context(ws: Workspace, vararg sections: String, explicit: GotoContextPresentation? = null) =
        GotoSourceContext(ws, explicitContext = explicit, sections = { key -> if (key in sections) SectionModel(1, null, key) else null })

    /** Section key -> the texts of the items the context's sources find for [query]. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun find(context: GotoSourceContext, query: String): Map<String, List<String>> =
        GotoSources.sources(context, lifetime, null).flatMap { source ->
            (source as BatchSourceProvider<SortableItem, Any?>).load(lifetime, BatchQuery(patternMatcher(query), 20)).items
        }.map { it as GotoItem }.groupBy({ it.section!!.key }, { it.text })

    /**
     * Seeds what the queries find: project ACME named Acme, and repository app with main at c1 and
     * feature at c2, where c2 is a child of c1 that adds src/Main.kt. It also opens a merge
     * request from feature into main titled Parse input.
     */
    private suspend fun acme(ws: Workspace) {
        ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")
        codeReview.addRepository("ACME", "app", mapOf("main" to "c1", "feature" to "c2"), listOf(
            CodeReviewStub.Commit("c1", null, "Start", mapOf("README.md" to "# app\n")),
            CodeReviewStub.Commit("c2", "c1", "Parse input", mapOf("src/Main.kt" to "fun main() {}\n"))
        ))
        ws.client.api.codeReviewService().createMergeRequest(ProjectIdentifier.Key("ACME"), "app", "feature", "main", "Parse input")
    }

    @Test
    fun `the sections find profiles, projects, repositories and reviews on the server`() = onUi {
        val ws = signIn()
        acme(ws)
        // Waits up to 15 seconds for gotoReady, so the go-to data is in place before any source is
        // loaded.
        ws.search.gotoReady.awaitTrue(lifetime, 15_000)
        // find loads each source with a limit of 20 and groups hits by section key, so a section
        // that finds nothing has no key in the map. A query with no hits in any section gives an
        // empty map.
        val ctx = context(ws, "profiles", "projects", "vcs-repositories", "reviews")
        // Matching is by pattern, so the prefix curr finds Current User, and the other three
        // sections, which have no hits, are absent from the map.
        assertEquals(mapOf("profiles" to listOf("Current User")), find(ctx, "curr"))
        assertEquals(mapOf("projects" to listOf("Acme")), find(ctx, "ac"))
        assertEquals(mapOf("vcs-repositories" to listOf("ACME/app")), find(ctx, "app"))
        assertEquals(mapOf("reviews" to listOf("Parse input")), find(ctx, "parse"))
    }

    @Test
    fun `sections of the whole organization are left out in an explicit context, which the server's sections search within`() = onUi {
        val ws = signIn()
        acme(ws)
        ws.client.api.projects().createProject(ProjectKey("OTHER"), "Other")
        val global = arrayOf("app-menu", "new-item-menu", "locations")
        // With no explicit context, the three global sections yield three sources.
        assertEquals(3, GotoSources.sources(context(ws, *global), lifetime, null).size)
        val acme = GotoContextPresentation.projectContext(ProjectKey("ACME"), "Acme", null)
        // With the ACME project as the explicit context, the same three sections yield no sources
        // at all.
        assertEquals(0, GotoSources.sources(context(ws, *global, explicit = acme), lifetime, null).size)

        // The repository section stays in a project context and searches only within it. app is
        // found under ACME, while OTHER, which has no repository, gives an empty map.
        assertEquals(mapOf("vcs-repositories" to listOf("ACME/app")), find(context(ws, "vcs-repositories", explicit = acme), "app"))
        val other = GotoContextPresentation.projectContext(ProjectKey("OTHER"), "Other", null)
        assertEquals(emptyMap(), find(context(ws, "vcs-repositories", explicit = other), "app"))
    }

    @Test
    fun `teams and the locations there before sign-in are found, and opened ones are kept among the recent locations`() = onUi {
        // The team Backend and the location Berlin are registered with the directory before
        // signIn.
        val directory = TeamDirectoryStub(server).register()
        directory.team("Backend")
        directory.location("Berlin")
        val ws = signIn()
        ws.search.gotoReady.awaitTrue(lifetime, 15_000)
        // Waits for the user's rights as well as the go-to data before the teams and locations
        // sections are loaded.
        ws.permissions.userRightsReady.awaitTrue(lifetime, 15_000)
        val ctx = context(ws, "teams", "locations")
        assertEquals(mapOf("teams" to listOf("Backend")), find(ctx, "back"))
        assertEquals(mapOf("locations" to listOf("Berlin")), find(ctx, "berl"))

        // Loads every source with both queries and keeps each hit's details, which the !! requires
        // to be non-null. The list therefore holds the team's details and the location's details.
        @Suppress("UNCHECKED_CAST")
        val items = GotoSources.sources(ctx, lifetime, null).flatMap { source ->
            listOf("back", "berl").flatMap { (source as BatchSourceProvider<SortableItem, Any?>).load(lifetime, BatchQuery(patternMatcher(it), 20)).items }
        }.map { (it as GotoItem).details!! }
        // Records each detail as a recent location, using its index as the time: 0 for the first
        // and 1 for the second.
        items.forEachIndexed { i, details -> ws.search.recentLocations.update(details, i.toLong()) }
        // a new reader (the next start) reads both back
        withTimeout(15_000) { while (RecentLocationsVm(ws.client).get().size < 2) delay(20) }
        // Compares only the classes of the stored details, so the check holds whatever order the
        // recent list has.
        assertEquals(setOf(GoToTeamData::class, GoToLocationData::class), RecentLocationsVm(ws.client).get().map { it.details::class }.toSet())
    }
}
