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

// Job 9 (full-text search): a search of the workspace's areas asks the server for the hits of the areas the query
// narrows to, and the presenters registered for each kind of hit make them items, ordered on the client by weight.
class FullTextSearchDataSourceTest {
    @Test
    fun `projects, members and messages are found and shown through their presenters, best weight first`() = ChannelMessagesTestSupport().use { s ->
        ProjectsStub(s.server, s.profiles).register()
        TeamDirectoryStub(s.server).register().apply { membership(s.me, team("Rockets")) }
        SearchStub(s.server, s.profiles).apply {
            register()
            addArea("projects", "Projects")
            addArea("profiles", "People")
            addArea("messages", "Messages")
            addArea("global", "Everywhere", subAreas = listOf("projects", "profiles", "messages"))
        }
        s.m2.sharedChannel("c1", "general")
        s.m2.post("c1", "current launch plan")
        s.m2.post("c1", "lunch")
        onUi {
            val ws = s.signIn()
            ws.client.api.projects().createProject(ProjectKey("CUR"), "Currency")
            val global = ws.search.searchAreas.awaitValue(timeoutMillis = 15_000) { "global" in it }.getValue("global")
            val page = FullTextSearchDataSource(s.lifetime, SearchContext(SearchQuery(listOf(global)), ws))
                .load(s.lifetime, BatchQuery(patternMatcher("cur"), 10))
            // the server gives the project first (by its title); the member's weight puts them first, the message's last
            assertEquals(listOf("profiles", "projects", "messages"), page.items.map { it.key.substringBefore("/") })
            assertEquals(listOf("Current User", "Currency", "Current User"), page.items.map { it.matches.first().text })
            assertEquals("Project", page.items[1].matches[1].text)
            assertEquals("current launch plan", page.items[2].matches[1].text)
            assertEquals(3, page.count)
        }
    }
}
