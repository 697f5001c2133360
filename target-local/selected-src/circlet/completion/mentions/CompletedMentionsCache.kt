package circlet.completion.mentions

import circlet.common.mentions.MentionData

/**
 * Mentions completed in an editor, keyed by the text the editor shows; decorate turns that text
 * back into the server form.
 */
class CompletedMentionsCache {
    private val mentions = LinkedHashMap<String, MentionData>()

    fun put(completed: List<MentionData>, replace: Boolean) {
        for (mention in completed) {
            if (replace) mentions[mention.text] = mention else mentions.putIfAbsent(mention.text, mention)
        }
    }

    fun decorate(text: String): String =
        mentions.values.sortedByDescending { it.text.length }.fold(text) { acc, mention -> acc.replace(mention.text, mention.toReplace) }
}
