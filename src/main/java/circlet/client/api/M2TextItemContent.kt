package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A plain text message: all it holds is its text, and a member may do all things with it.
 */
@ApiSerializable
class M2TextItemContent : M2ItemContentDetails {
    override fun canAddReaction(): Boolean = true

    override fun canCopyLink(): Boolean = true

    override fun canDelete(): Boolean = true

    override fun canStartThread(): Boolean = true

    override fun canEdit(): Boolean = true

    override fun canQuote(): Boolean = true

    override fun canPin(): Boolean = true

    override fun equals(other: Any?): Boolean = other is M2TextItemContent

    override fun hashCode(): Int = 0
}
