/*
 * Holds an editor's completion kinds; converts server text into editor text and finds the
 * completion active at a caret offset, or null when none applies.
 */
package circlet.completion

import circlet.completion.mentions.CompletedMentionsCache

/**
 * Turns server text into the text the editor shows, and finds the completion at a caret.
 */
interface CompletionVm {
    val types: List<Completion>

    fun editable(serverText: String?): String

    fun unwrapped(serverText: String?): UnwrappedMessage

    fun getCache(serverText: String?): CompletedMentionsCache

    fun getCompletion(text: String, offset: Int): CompletionContextInspection?
}
