/*
 * Checks the projects section of advanced search against a signed-in stub workspace: which hits
 * become items, their order, their labels, and how an empty query depends on the context's
 * allow-empty flag.
 */
package circlet.advancedSearch

import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.code.review.ReviewScreenTestBase
import circlet.platform.client.onUi
import runtime.batchSource.BatchQuery
import runtime.batchSource.SectionModel
import runtime.matchers.patternMatcher
import teamserver.SearchStub
import kotlin.test.Test
import kotlin.test.assertEquals

// A section of an advanced search of a signed-in workspace asks the server for its entity's hits
// and its mappers make them items.
class WeightedFullTextSearchDataSourceTest : ReviewScreenTestBase() {
    init {
        // Registered in init so the server answers search requests in every test.
        SearchStub(server).register()
    }

    @Test
    fun `the projects section shows the server's project hits as items, in the server's order`() = onUi {
        val ws = signIn()
        val projects = ws.client.api.projects()
        projects.createProject(ProjectKey("ACME"), "Acme")
        projects.createProject(ProjectKey("ROCKET"), "Acme rockets")
        projects.createProject(ProjectKey("OTHER"), "Other")
        // Builds a fresh section each time, differing only in whether an empty query may reach the
        // server.
        fun section(allowEmptyQuery: Boolean) = WeightedFullTextSearchDataSource(
            lifetime, AdvancedSearchContext("projects", ws, emptyList(), allowEmptyQuery, { "" }, { "" }, { null }), SectionModel(1, "Projects", "projects")
        )
        val page = section(false).load(lifetime, BatchQuery(patternMatcher("acme"), 10))
        // Each item's first match holds the project name and its second the kind label.
        assertEquals(listOf("Acme", "Acme rockets"), page.items.map { it.matches.first().text })
        assertEquals(listOf("Project", "Project"), page.items.map { it.matches[1].text })
        // an empty query asks the server nothing unless the search allows it
        assertEquals(emptyList(), section(false).load(lifetime, BatchQuery(patternMatcher(""), 10)).items)
        // With empty queries allowed all three projects come back.
        assertEquals(listOf("Acme", "Acme rockets", "Other"), section(true).load(lifetime, BatchQuery(patternMatcher(""), 10)).items.map { it.matches.first().text })
    }
}
