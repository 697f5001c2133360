/*
 * Seeds a project, the member's team membership, three search areas plus a "global" area that
 * contains them, and a channel with two messages. It then searches for "cur" with queries that
 * narrow from "global" to one area. Each search builds a new FullTextSearchDataSource and loads
 * one batch of up to 10 items. The test checks the texts the presenters give each found item.
 */
package circlet.gotoEverything

import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import runtime.batchSource.BatchQuery
import runtime.matchers.patternMatcher
import runtime.reactive.awaitValue
import teamserver.ProjectsStub
import teamserver.SearchStub
import teamserver.TeamDirectoryStub
import kotlin.test.Test
import kotlin.test.assertEquals

// A search of the workspace's areas asks the server for the hits of the areas the query
// narrows to, and the presenters registered for each kind of hit make them items.
class FullTextSearchDataSourceTest {
    @Test
    fun `projects, members and messages are found and shown through their presenters`() = ChannelMessagesTestSupport().use { s ->
        ProjectsStub(s.server, s.profiles).register()
        // Puts the signed-in member in the team "Rockets".
        TeamDirectoryStub(s.server).register().apply { membership("people/${s.me}", team("Rockets")) }
        SearchStub(s.server, s.profiles).apply {
            register()
            addArea("projects", "Projects")
            addArea("profiles", "People")
            addArea("messages", "Messages")
            addArea("global", "Everywhere", subAreas = listOf("projects", "profiles", "messages"))
        }
        s.m2.sharedChannel("c1", "general")
        s.m2.post("c1", "current launch plan")
        // "lunch" does not contain "cur", so only the first message can be found.
        s.m2.post("c1", "lunch")
        onUi {
            val ws = s.signIn()
            ws.client.api.projects().createProject(ProjectKey("CUR"), "Currency")
            // Waits up to 15 s until the areas, keyed by id, include "global".
            val areas = ws.search.searchAreas.awaitValue(timeoutMillis = 15_000) { "global" in it }
            // a query narrowed from everywhere to one area searches that area's entities
            suspend fun search(area: String) =
                FullTextSearchDataSource(s.lifetime, SearchContext(SearchQuery(listOf(areas.getValue("global"), areas.getValue(area))), ws))
                    .load(s.lifetime, BatchQuery(patternMatcher("cur"), 10)).items
            // A project item's first two matches are its name and the word "Project".
            assertEquals(listOf(listOf("Currency", "Project")), search("projects").map { item -> item.matches.take(2).map { it.text } })
            assertEquals(listOf("Current User"), search("profiles").map { it.matches.first().text })
            // a message shows its author and its text
            assertEquals(listOf(listOf("Current User", "current launch plan")), search("messages").map { item -> item.matches.map { it.text } })
        }
    }
}
