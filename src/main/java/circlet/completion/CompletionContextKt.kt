/*
 * Builds a CompletionContext only for a collapsed selection inside a non-empty block, converting
 * the view model's block-relative word start into an absolute offset; every other case returns
 * null.
 */
package circlet.completion

import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.logger

private val log: KLogger = KLoggers.logger("CompletionContext")

fun completionContext(
    state: CommonEditorState,
    completionVm: CompletionVm,
    force: Boolean = false,
    checkStartWhitespace: Boolean = false
): CompletionContext? {
    if (state.selection.isCollapsed) {
        val block = state.getCurrentContent(state.selection).takeIf { it.text.isNotEmpty() }
        if (block != null) {
            val blockCaret = block.caret as Int
            val blockText = block.text
            // A word that begins where the block already has a mention is not offered for
            // completion again.
            val completionContext = completionVm.getCompletion(blockText, blockCaret)?.takeIf { !block.hasMentionAt(it.start) }
                ?.let { (word, start, type, postfix) ->
                    val caret = block.absoluteCaret() as Int
                    // Start keeps the word's distance from the caret: block caret 10, word start 7
                    // and absolute caret 50 give start 47.
                    CompletionContext(
                        type,
                        word,
                        caret - (blockCaret - start),
                        caret,
                        postfix,
                        force,
                        checkStartWhitespace
                    )
                }
            completionContext
                ?.also { log.trace { "---------\n  block = $block\n  block.text.length = ${block.text.length}\n  --> $it" } }
            return completionContext
        }
    }
    return null
}
