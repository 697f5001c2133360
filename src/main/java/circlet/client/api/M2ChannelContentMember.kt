/*
 * Direct-message kind, used as both a channel's contact and its content; its channel type is
 * ChannelTypeP2P and its name comes from the member's profile.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The direct messages with a [member]; [membershipInfoRef] is the member's memberships record (the teams they are in).
 */
@ApiSerializable
data class M2ChannelContentMember(
    val member: Ref<TD_MemberProfile>,
    val notifications: NotificationDefaults?,
    val membershipInfoRef: Ref<ProfileMembershipRecord>?
) : M2ChannelContactInfo, M2ChannelContentInfo {
    /** Both interfaces give this default; a channel of this kind can have pinned messages. */
    override val canHavePinnedMessages: Boolean get() = true

    /** The record of the teams the member is in. */
    val memberTeams: Ref<ProfileMembershipRecord>? get() = membershipInfoRef

    override fun channelType(): ChannelType = ChannelTypeP2P()

    /**
     * Resolves the member ref with context.resolver and takes englishFullName; an unresolvable
     * member gives null, so contactName falls back to defaultName.
     */
    override fun name(context: ContactInfoContext): String? =
        member.resolveWithOrNull(context.resolver)?.englishFullName()
}
