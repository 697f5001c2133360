/*
 * Capability interface for non-text chat content; every capability defaults to off and every
 * lookup to null, so implementers override only what they allow.
 */
package circlet.client.api

import circlet.platform.api.RefResolver
import runtime.routing.Location

/**
 * What a chat message carries besides its text. By default such messages cannot be edited,
 * deleted, quoted, pinned, reacted to or threaded; kinds that allow it say so.
 */
interface M2ItemContentDetails {
    /**
     * The resolver may be null, so implementations must handle having no resolver.
     */
    fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? = null

    /** Where the content leads (its own page), if anywhere. */
    fun linkFromContent(resolver: RefResolver?): Location? = null

    /**
     * M2TextItemContent turns on this flag and every other can* flag below.
     */
    fun canAddReaction(): Boolean = false

    fun canCopyLink(): Boolean = false

    fun canDelete(): Boolean = false

    fun canStartThread(): Boolean = false

    fun canEdit(): Boolean = false

    fun canQuote(): Boolean = false

    fun canPin(): Boolean = false

    fun canSkipSender(): Boolean = false

    /** The id of the blog post, document or issue the content stands for (to-do items link to them by it). */
    fun customExtId(): String? = null
}
