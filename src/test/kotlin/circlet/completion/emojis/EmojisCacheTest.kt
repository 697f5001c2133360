/*
 * Each test opens a ChannelMessagesTestSupport and registers a ChatsStub that knows "smile" and
 * "wave", with two skin-tone variations of "wave". It does so before signing in, and then works on
 * the signed-in workspace's emojis cache on the UI thread.
 */
package circlet.completion.emojis

import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import runtime.batch.BatchInfo
import teamserver.ChatsStub
import kotlin.test.Test
import kotlin.test.assertEquals

// The workspace's emoji cache decorates a text with the emojis the server knows, gives the picker's
// variations and searches the server's emojis.
class EmojisCacheTest {
    private fun ChannelMessagesTestSupport.emojis() = ChatsStub(server).also {
        it.register()
        it.addEmoji("smile")
        it.addEmoji("wave", "wave::skin-tone-2", "wave::skin-tone-3")
    }

    @Test
    fun `decorate keeps the emojis the server knows and writes an unknown variation as its emoji`() = ChannelMessagesTestSupport().use { t ->
        t.emojis()
        onUi {
            val cache = t.signIn().emojisCache
            // Known emojis and the known variation stay as written, and the unknown ":nope:" is
            // also kept. Only the unknown variation skin-tone-9 is rewritten as ":wave:".
            assertEquals(":smile: :nope: :wave::skin-tone-3: :wave: :wave:", cache.decorate(":smile: :nope: :wave::skin-tone-3: :wave::skin-tone-9: :wave:"))
            val picker = cache.pickerInfo()
            // variationSet maps an emoji to an index into variationSets, where its variations are
            // listed.
            assertEquals(listOf("wave::skin-tone-2", "wave::skin-tone-3"), picker.variationSets[picker.variationSet.getValue("wave")])
        }
    }

    @Test
    fun `the emojis a search finds are known to the decoration that asks the server nothing`() = ChannelMessagesTestSupport().use { t ->
        t.emojis()
        onUi {
            val cache = t.signIn().emojisCache
            // Searching "wa" in the first batch of up to 10 finds only "wave".
            assertEquals(listOf("wave"), cache.proxySearch(BatchInfo("0", 10), "wa").data.map { it.emoji })
            // After the search, "wave" is known to the cache, while "smile" is not, since nothing
            // has asked about it yet.
            assertEquals(listOf(true, false), listOf("wave", "smile").map { it in cache.existingEmojis })
            // a variation the server has not confirmed is left as written
            cache.decorate("")
            assertEquals(":wave::skin-tone-9: :wave:", cache.decorateSync(":wave::skin-tone-9: :wave:"))
            // Once decorate has checked skin-tone-9, decorateSync writes it as ":wave:", and it
            // keeps the unchecked ":smile:" as written.
            cache.decorate(":wave::skin-tone-9:")
            assertEquals(":wave: :smile:", cache.decorateSync(":wave::skin-tone-9: :smile:"))
        }
    }
}
