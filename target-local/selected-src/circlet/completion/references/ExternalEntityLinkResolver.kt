package circlet.completion.references

import circlet.common.mentions.MentionsResolver

/**
 * Finds references to outside systems (issue keys of an external tracker and the like) by the patterns the
 * organization set up, and turns them into links.
 */
interface ExternalEntityLinkResolver : MentionsResolver {
    /** The text with each reference replaced by its link. */
    fun expandExternalEntityLinks(text: String): String

    /** Calls [onFound] for each reference in [text] with its range and link. */
    fun forEachLinkReplacement(text: String, onFound: (word: String, range: IntRange, link: String) -> Unit)
}
