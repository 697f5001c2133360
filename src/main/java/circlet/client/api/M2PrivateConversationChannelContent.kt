/*
 * Group private conversation kind, used as both contact info and content info, holding the member
 * refs.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A private conversation of several [members] (the current member among them).
 */
@ApiSerializable
data class M2PrivateConversationChannelContent(
    val members: List<Ref<TD_MemberProfile>>
) : M2ChannelContactInfo, M2ChannelContentInfo {
    /** Both interfaces give this default; a channel of this kind can have pinned messages. */
    override val canHavePinnedMessages: Boolean get() = true

    /**
     * Name is not overridden, so contactName uses the contact's defaultName.
     */
    override fun channelType(): ChannelType = ChannelTypeConversation()
}
