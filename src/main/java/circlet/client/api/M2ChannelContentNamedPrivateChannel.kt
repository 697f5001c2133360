/*
 * Named private feed kind; as contact info it names the channel by its own stored name, never by
 * resolving anything.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's own named feed ([name]), with the icon and colour chosen for it (both null: derived from the name).
 */
@ApiSerializable
data class M2ChannelContentNamedPrivateChannel(
    val name: String,
    val icon: String?,
    val color: PrivateFeedColor?
) : M2ChannelContactInfo, M2ChannelContentInfo {
    /** Both interfaces give this default; a channel of this kind can have pinned messages. */
    override val canHavePinnedMessages: Boolean get() = true

    override fun channelType(): ChannelType = ChannelTypeNamedPrivate()

    /**
     * Ignores context and never returns null, so defaultName is not used for these channels.
     */
    override fun name(context: ContactInfoContext): String = name
}
