/*
 * Builds a StandardCompletionVm over two stub completions and checks the word, span, remainder and
 * chosen completion that getCompletion reports for a caret offset. The stubs decide only by their
 * trigger character, and all their other members return empty or null.
 */
package circlet.completion

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame

// StandardCompletionVm.getCompletion finds the word before the caret and the completion that takes it.
// Needs the closure (StandardCompletionVm names Workspace in its secondary constructor); the two completions below only
// answer by their trigger, as MentionsCompletion ('@') and PublicChannelsCompletion ('#') do.
class StandardCompletionVmTest {
    /**
     * showPopup accepts only a non-empty word that starts with the trigger, and clean drops that
     * first character.
     */
    private class ByTrigger(override val trigger: Char) : Completion {
        override fun editable(serverText: String) = UnwrappedMessage(serverText)
        override fun parse(serverText: String): List<MentionData> = emptyList()
        override fun showPopup(word: String, offset: Int?) = word.isNotEmpty() && word[0] == trigger
        override fun clean(word: String) = word.substring(1)
        override fun data(gotoItem: GotoItem): MentionData? = null
        override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>> = emptyList()
    }

    private val mentions = ByTrigger('@')
    private val channels = ByTrigger('#')
    /**
     * The two completions are passed in a list, mentions first.
     */
    private val vm = StandardCompletionVm(listOf(mentions, channels))

    @Test
    fun `the word before the caret picks its completion and the rest up to a limiter is replaced`() {
        val text = "hi @anna, see #gen"
        // Caret at 6 in "hi @anna, see #gen": the word runs from 3 to 6, "@an", and the postfix
        // "na" is the rest of the word up to the comma.
        val at = vm.getCompletion(text, 6)!!
        assertEquals("@an", at.word)
        assertEquals(3, at.start)
        assertEquals(6, at.end)
        assertEquals("na", at.postfix)
        assertSame(mentions, at.completion)

        // With the caret at the very end, the word is "#gen" and it picks the '#' completion.
        val hash = vm.getCompletion(text, text.length)!!
        assertEquals("#gen", hash.word)
        assertSame(channels, hash.completion)
    }

    @Test
    fun `no completion on blank input, after a limiter, or for a trigger inside a word`() {
        // Blank or empty text yields no completion.
        assertNull(vm.getCompletion("   ", 2))
        assertNull(vm.getCompletion("", 0))
        // '@' after a letter is no trigger: the word runs back to the start and no completion takes it.
        assertNull(vm.getCompletion("mail@host", 9))
        // a limiter starts the word, so "(@x" is no mention.
        assertNull(vm.getCompletion("(@x", 3))
    }
}
