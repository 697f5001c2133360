package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a plain text message: its text stands in the item itself.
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
    override fun canSkipSender(): Boolean = true

    override fun equals(other: Any?): Boolean = other is M2TextItemContent
    override fun hashCode(): Int = M2TextItemContent::class.hashCode()
}
