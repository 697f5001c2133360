/*
 * Shared channel kind, used as both contact info and content info; its stored name is its display
 * name.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A channel shared by its subscribers: its [name], [description], icon ([iconId], null or blank for none) and [access].
 */
@ApiSerializable
data class M2SharedChannelContent(
    val name: String,
    val description: String,
    val iconId: String?,
    val access: M2.Access,
    /** Whether I may edit the channel, when the server tells (channel permissions, where known, decide first). */
    val canEdit: Boolean? = null
) : M2ChannelContactInfo, M2ChannelContentInfo {
    /** Both interfaces give this default; a channel of this kind can have pinned messages. */
    override val canHavePinnedMessages: Boolean get() = true

    override fun channelType(): ChannelType = ChannelTypeShared()

    /**
     * Returns the stored name whatever the context, so contactName never falls back to defaultName
     * here.
     */
    override fun name(context: ContactInfoContext): String = name
}
