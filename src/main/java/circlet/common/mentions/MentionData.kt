/*
 * Describes one mention found in a text. Equality ignores location, unfurl and case sensitivity,
 * so two finds that replace and show the same text collapse into one.
 */
package circlet.common.mentions

import circlet.platform.api.Unfurl
import runtime.routing.Location

/**
 * What a mention in a text stands for: the text it replaces ([toReplace]), what is shown
 * ([text]), where it leads and its unfurl.
 */
open class MentionData(
    val toReplace: String,
    val text: String,
    val location: Location?,
    val unfurl: Unfurl? = null,
    val caseSensitive: Boolean = true
) {
    /** The texts that name this mention where it is found. */
    open val clientViews: List<String> get() = listOf(toReplace, text).distinct()

    /** What a found mention is replaced with when a text is decorated. */
    open val view: String get() = toReplace

    /** Data of one kind that replace the same text with the same text are one mention (a trie removes it by equality). */
    override fun equals(other: Any?): Boolean =
        other is MentionData && other.javaClass == javaClass && other.toReplace == toReplace && other.text == text

    /**
     * Combines the same two fields that equals compares, so equal mentions hash alike. Location,
     * unfurl and caseSensitive play no part.
     */
    override fun hashCode(): Int = 31 * toReplace.hashCode() + text.hashCode()
}
