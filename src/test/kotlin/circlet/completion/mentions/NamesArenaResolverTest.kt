/*
 * Tests ProfileNamesArenaResolver, which finds @username mentions in text and resolves them to
 * member data, over the connected client of ApiStubs. The resolver fills its lookup from the
 * people arena. The tests therefore wait on ready before expecting matches, and poll until later
 * arena changes are visible.
 */
package circlet.completion.mentions

import circlet.client.api.ApiStubs
import circlet.client.api.impl.profiles
import circlet.platform.api.KOption
import circlet.platform.client.onUi
import kotlinx.coroutines.delay
import runtime.reactive.awaitTrue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

// The member names of the people arena.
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
                // The escaped "\@me" is not found. The match range 3..5 is inclusive and covers
                // "@me".
                assertEquals(listOf("@me" to 3..5), resolver.findAll(null, "hi @me, \\@me"))
                // tryResolve gives a KOption.Value holding nullable data. The data for "@me" lists
                // the member's id among the parts to replace.
                val data = (resolver.tryResolve(null, "@me") as KOption.Value).value!!
                assertEquals("@me", data.text)
                assertTrue(id in data.toReplace)
                // A name with no member maps to null.
                assertEquals(mapOf("@me" to data, "@nobody" to null), resolver.resolve(null, listOf("@me", "@nobody")))

            }
        }
    }

    @Test
    fun `a renamed member is mentioned by the new name only`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            // Alice exists before the resolver is built, so she is in its first load.
            val id = stubs.api.profiles().createProfile("alice", "Alice", "Smith")!!.id
            val resolver = ProfileNamesArenaResolver(stubs.sc.lifetime, stubs.sc.client)
            resolver.ready.awaitTrue(stubs.sc.lifetime)
            // The inclusive range 0..5 covers the six characters of "@alice".
            assertEquals(listOf("@alice" to 0..5), resolver.findAll(null, "@alice"))

            // another member changes first, so the rename is not the update that follows alice's
            stubs.api.profiles().createProfile("carol", "Carol", "Jones")
            val store = stubs.sc.server.store
            // The rename is written straight into the server store.
            store.put(store.get("people", id)!!.put("username", "bob"))
            // Polls every 20 ms until the new name can be found.
            while (resolver.findAll(null, "@bob").isEmpty()) delay(20)
            // The old name still resolves to a Value, but one that holds null.
            assertNull((resolver.tryResolve(null, "@alice") as KOption.Value).value)
            // In "@bob @carol" the ranges are 0..3 and 5..10.
            assertEquals(listOf("@bob" to 0..3, "@carol" to 5..10), resolver.findAll(null, "@bob @carol"))
        }
    }
}
