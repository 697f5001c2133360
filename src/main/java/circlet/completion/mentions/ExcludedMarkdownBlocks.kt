/*
 * Finds code spans with one regex: the lazy fence match stops at the first closing fence, and an
 * inline span may not cross a newline or be empty.
 */
package circlet.completion.mentions

private val CODE_BLOCK_RE = Regex("```[\\s\\S]*?(```|$)|`[^`\\n]+`")

/**
 * The markdown code blocks (fenced "```...```", an unclosed fence running to the end) and inline code spans
 * ("`...`") of [text], where mentions are not looked for; null when there are none.
 */
fun getExcludedMarkdownBlocksForMentions(text: String): List<IntRange>? =
    CODE_BLOCK_RE.findAll(text).map { it.range }.toList().takeIf { it.isNotEmpty() }
