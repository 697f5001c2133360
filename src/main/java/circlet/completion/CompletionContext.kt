package circlet.completion

import circlet.common.mentions.MentionData

/**
 * Holds absolute editor offsets: start is where the completed word begins and caret is the cursor,
 * so the replaced span is start until end.
 */
data class CompletionContext(
    val type: Completion,
    val word: String,
    val start: Int,
    val caret: Int,
    val postfix: String,
    val showEmpty: Boolean = false,
    val checkStartWhitespace: Boolean = false
) {
    // The postfix is covered too when the mention's text already starts with word + postfix
    fun end(mention: MentionData): Int =
        if (mention.text.startsWith((word + postfix).trim())) caret + postfix.length else caret

    fun setShowEmpty(showEmpty: Boolean = true): CompletionContext = copy(showEmpty = showEmpty)
}
