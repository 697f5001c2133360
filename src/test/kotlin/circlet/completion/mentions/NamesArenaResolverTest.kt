package circlet.completion.mentions

import circlet.client.api.ApiStubs
import circlet.platform.api.KOption
import circlet.platform.client.onUi
import runtime.reactive.awaitTrue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

// Job 10 (@ mentions): the member names of the people arena.
class NamesArenaResolverTest {
    @Test
    fun `members are mentioned by username once the people arena is in`() {
        ApiStubs().use { stubs ->
            onUi {
                stubs.connected()
                val resolver = ProfileNamesArenaResolver(stubs.sc.lifetime, stubs.sc.client)
                // nothing is found before every record is in the trie
                assertEquals(emptyList(), resolver.findAll(null, "hi @me"))
                resolver.ready.awaitTrue(stubs.sc.lifetime)

                val id = stubs.profiles.me["id"].asText()
                assertEquals(listOf("@me" to 3..5), resolver.findAll(null, "hi @me, \\@me"))
                val data = (resolver.tryResolve(null, "@me") as KOption.Value).value!!
                assertEquals("@me", data.text)
                assertTrue(id in data.toReplace)
                assertEquals(mapOf("@me" to data, "@nobody" to null), resolver.resolve(null, listOf("@me", "@nobody")))

            }
        }
    }
}
