package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

// What the contact of a channel is about (M2ChannelContact.ext), one class per kind of channel.

/** A direct chat with a member. */
@ApiSerializable
data class M2ChannelContentMember(
    val member: Ref<TD_MemberProfile>,
    val notifications: ChatGroupNotificationDefaults?,
    val membershipInfoRef: Ref<ProfileMembershipRecord>?
) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = ChannelTypeP2P()
}

/** A chat with an application. */
@ApiSerializable
data class M2ChannelContentApplication(
    val app: Ref<ES_App>,
    val notifications: ChatGroupNotificationDefaults?
) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = ChannelTypeA2P()
}

/** A thread of the message [messageId] in the channel [parent]; the message's text, author and attachments. */
@ApiSerializable
data class M2ChannelContactThread(
    val parent: Ref<M2ChannelRecord>,
    val text: String,
    val messageId: String,
    val author: CPrincipal,
    val attachments: String?
) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = ChannelTypeThread()
}

/** What a thread channel is about: its parent message in [channel]. */
@ApiSerializable
data class M2ChannelContentThread(
    val messageRef: Ref<ChannelItemRecord>,
    val channel: Ref<M2ChannelRecord>
) : M2ChannelContentInfo

/** A shared (named) channel. */
@ApiSerializable
data class M2SharedChannelContent(
    val name: String,
    val description: String,
    val access: M2.Access,
    val iconId: String?,
    val group: String
) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = ChannelTypeShared()

    override fun name(context: ContactInfoContext): String = if (context.withPrefix) "#$name" else name
}

/** A private conversation of some members. */
@ApiSerializable
data class M2PrivateConversationChannelContent(
    val members: List<Ref<TD_MemberProfile>>,
    val subject: String?
) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = ChannelTypeConversation()

    override fun name(context: ContactInfoContext): String? = subject
}

/** A personal (private) feed. */
@ApiSerializable
data class M2ChannelContentNamedPrivateChannel(
    val name: String,
    val icon: String?,
    val color: PrivateFeedColor?
) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = ChannelTypeNamedPrivate()

    override fun name(context: ContactInfoContext): String = name
}

/** The notification defaults a new direct chat (p2p) or application chat (a2p) starts with. */
object NotificationDefaults {
    val p2p = ChatGroupNotificationDefaults(ChatNotificationLevel.AllMessages, ChatNotificationLevel.AllMessages, true)
    val a2p = ChatGroupNotificationDefaults(ChatNotificationLevel.AllMessages, ChatNotificationLevel.AllMessages, true)
}
