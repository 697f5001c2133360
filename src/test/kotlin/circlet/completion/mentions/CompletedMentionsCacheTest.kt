/*
 * Checks CompletedMentionsCache, which remembers the client text of completed mentions and
 * decorate turns it back into their server markup.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import kotlin.test.Test
import kotlin.test.assertEquals

class CompletedMentionsCacheTest {
    /**
     * Builds a mention from its server markup and client text, with null as the third field.
     */
    private fun mention(serverView: String, clientView: String) = MentionData(serverView, clientView, null)

    @Test
    fun `a draft's completed mentions turn back into their server form`() {
        val cache = CompletedMentionsCache()
        cache.put(listOf(mention("@{1,Ann,p}", "@Ann"), mention("@{2,Anna,p}", "@Anna")), true)
        // "@Anna" becomes Anna's markup rather than Ann's markup followed by "a", so the longer
        // client text wins.
        assertEquals("hi @{2,Anna,p} and @{1,Ann,p}!", cache.decorate("hi @Anna and @Ann!"))
        assertEquals("no mentions", cache.decorate("no mentions"))
    }

    @Test
    fun `a second completion of the same text replaces the first only when asked`() {
        val cache = CompletedMentionsCache()
        cache.put(listOf(mention("@{1,Ann,p}", "@Ann")), true)
        // Put with false keeps the existing mapping for "@Ann", so decorate still gives id 1.
        cache.put(listOf(mention("@{3,Ann,p}", "@Ann")), false)
        assertEquals("@{1,Ann,p}", cache.decorate("@Ann"))
        cache.put(listOf(mention("@{3,Ann,p}", "@Ann")), true)
        assertEquals("@{3,Ann,p}", cache.decorate("@Ann"))
    }
}
