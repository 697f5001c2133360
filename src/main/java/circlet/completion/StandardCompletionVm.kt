/*
 * Handles message completion over an ordered list of Completion providers. Server text becomes
 * client text by folding it through every provider in list order, and each provider gets the
 * clientView produced by the one before it. To complete at the caret, the code finds the word
 * before the offset, picks the first provider whose showPopup accepts that word, and measures the
 * text that follows up to the next limiter.
 */
package circlet.completion

import circlet.completion.commands.CommandsCompletion
import circlet.completion.emojis.EmojisCompletion
import circlet.completion.mentions.CompletedMentionsCache
import circlet.completion.mentions.MentionsCompletion
import circlet.completion.references.PublicChannelsCompletion
import circlet.workspaces.Workspace

import runtime.ios.IosApi

open class StandardCompletionVm(
    final override val types: List<Completion>,
    val limiters: CharArray = charArrayOf('\t', '\r', '\n', ',', ')', '(', '[', ']', '{', '}')
) :
    CompletionVm {
    /**
     * Collects the trigger characters of all providers that declare one. lastIndexOfWordStart uses
     * them to find where a word begins.
     */
    val triggers = types.asSequence().mapNotNull { it.trigger }.toSet()

    constructor(workspace: Workspace) : this(
        listOf(
            MentionsCompletion(workspace),
            PublicChannelsCompletion(workspace),
            CommandsCompletion(workspace),
            EmojisCompletion(workspace)
        )
    )

    /**
     * Null or blank input yields an empty string and skips the providers.
     */
    override fun editable(serverText: String?): String =
        if (serverText.isNullOrBlank()) ""
        else types.fold(serverText) { text, provider -> provider.editable(text).clientView }

    @IosApi
    override fun unwrapped(serverText: String?): UnwrappedMessage = if (serverText.isNullOrBlank()) UnwrappedMessage("") else types
        .fold(UnwrappedMessage(serverText)) { acc, v ->
            val curr = v.editable(acc.clientView)
            // Completions add up across providers, so the result holds those of every pass in
            // order.
            UnwrappedMessage(curr.clientView, acc.completions + curr.completions)
        }

    override fun getCache(serverText: String?): CompletedMentionsCache = CompletedMentionsCache().apply {
        serverText?.let { text ->
            put(types.mapNotNull { it.parse(text) }.flatten().filter { it.text != it.toReplace }, true)
        }
    }

    override fun getCompletion(text: String, offset: Int): CompletionContextInspection? {
        val word = wordBeforeOffset(text, offset) ?: return null
        // Only the first accepting provider is used, so the order of types decides which one wins.
        val type = types.firstOrNull { it.showPopup(word, offset) } ?: return null
        val insertionStart = offset - word.length
        // If no limiter lies at or after offset, the replacement runs to the end of the text. For
        // example, in "@al|ice, hi" with the caret after "al", rest is "ice".
        val replacementEnd = text.indexOfAny(limiters, offset).ifNegative(text.length)
        val rest = text.substring(offset, replacementEnd)
        return CompletionContextInspection(word, insertionStart, type, rest)
    }

    private fun wordBeforeOffset(text: String, offset: Int): String? {
        // The substring throws if offset is outside 0..text.length. Blank text before the caret
        // yields null.
        val textBeforeCaret = text.substring(0, offset).takeIf { it.isNotBlank() } ?: return null
        return textBeforeCaret.substring(textBeforeCaret.lastIndexOfWordStart()).takeIf { it.isNotBlank() }
    }

    open fun String.lastIndexOfWordStart(): Int {
        for (i in length - 1 downTo 0) {
            if (limiters.contains(this[i])) return i
            // A trigger character counts only at index 0 or after whitespace, because getOrElse
            // supplies a space for index -1. The returned index points at the limiter or trigger
            // itself, so that character becomes part of the word.
            if (triggers.contains(this[i]) && this.getOrElse(i - 1) { ' ' }.isWhitespace()) return i
        }
        // For mention-like things, whitespace must be in front of it, but might also be the start of the string
        return 0
    }

    private fun getCompletionForWord(word: String, offset: Int?): Completion? =
        types.firstOrNull { it.showPopup(word, offset) }

    private fun Int.ifNegative(other: Int): Int = if (this < 0) other else this
}
