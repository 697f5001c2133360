/*
 * Checks how mentions and link patterns are decorated, in two ways. The first test uses a
 * signed-in workspace: a profile and a link pattern created on the server must reach the client
 * before "@bob" becomes a mention and "ABC-12" becomes a link. The second test uses a hand-built
 * MentionsResolver whose first resolve throws. It shows that ResolvedMentionsCache passes that
 * failure to its caller and succeeds on the next call. Both tests run on the UI dispatcher through
 * onUi.
 */
package circlet.completion.mentions

import circlet.client.api.impl.externalLinkPatternsService
import circlet.client.api.impl.profiles
import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.platform.api.KOption
import libraries.coroutines.extra.LifetimeSource
import kotlin.test.assertFailsWith
import runtime.reactive.property
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.test.assertEquals
import runtime.reactive.awaitTrue
import teamserver.M2Stub

/** The workspace's mention resolver turns names into mentions that parse back, and the organization's link patterns expand. */
class ResolvedMentionsCacheTest {
    @Test
    fun `a member named in a text becomes a mention of the member, and a word with a link pattern's prefix a link`() = onUi {
        SignedInServer().use { s ->
            M2Stub(s.server, s.profiles).register()
            val ws = s.signIn()
            val bob = ws.client.api.profiles().createProfile("bob", "Bob", "Brown")!!.id
            ws.client.api.externalLinkPatternsService().addPattern("ABC-", "https://tracker.example/\$0")

            // the people arena takes Bob in shortly
            val text = withTimeout(15_000) {
                var decorated: String
                // Polls every 50 ms because the new profile reaches the resolver asynchronously.
                // The loop ends once parsing the decorated text finds a profile, and withTimeout
                // fails the test after 15 s.
                do { decorated = ws.mentionResolver.decorate(null, "ask @bob"); delay(50) } while (Mention.mentions(decorated).profiles.isEmpty())
                decorated
            }
            assertEquals(listOf(bob), Mention.mentions(text).profiles)

            val links = ws.externalEntityLinkResolver
            links.ready.awaitTrue(s.lifetime)
            // expandExternalEntityLinks returns its input unchanged until the pattern is known. So
            // even after ready is true, the loop waits for the result to differ from the input.
            withTimeout(15_000) { while (links.expandExternalEntityLinks("see ABC-12") == "see ABC-12") delay(50) }
            // The "$0" in the pattern's template is replaced by the whole matched word, and the
            // word itself becomes the link text.
            assertEquals("see [ABC-12](https://tracker.example/ABC-12)", links.expandExternalEntityLinks("see ABC-12"))
        }
    }

    @Test
    fun `a lookup that failed is asked again by the next call`() = onUi {
        // Counts resolve calls. The first call throws through error(), which raises
        // IllegalStateException. Later calls map each name to MentionData carrying the upper-cased
        // text.
        var calls = 0
        val resolver = object : MentionsResolver {
            override val ready = property(true)
            // Returns each word after "@" together with its range in the text. For example, "ask
            // @bob" gives ("bob", 4..7).
            override fun findAll(context: MentionsContext?, text: String) = Regex("@(\\w+)").findAll(text).map { it.groupValues[1] to it.range }.toList()
            override suspend fun resolve(context: MentionsContext?, mentions: List<String>) =
                if (++calls == 1) error("network down") else mentions.associateWith { MentionData(it, it.uppercase(), null) }
            // Never answers synchronously, so resolve is the only source of mention data.
            override fun tryResolve(context: MentionsContext?, mention: String) = KOption.None
        }
        val lifetime = LifetimeSource()
        val cache = ResolvedMentionsCache(lifetime, listOf(resolver))
        // The first decorate reaches the throwing resolve, and its IllegalStateException comes out
        // of the call.
        assertFailsWith<IllegalStateException> { cache.decorate(null, "ask @bob") { it.text } }
        // On the second call, resolve maps "bob" to text "BOB", and the transform puts it.text in
        // place of "@bob". The result is "ask BOB", which only happens if the earlier failure was
        // not kept.
        assertEquals("ask BOB", withTimeout(5_000) { cache.decorate(null, "ask @bob") { it.text } })
        lifetime.terminate()
    }
}
