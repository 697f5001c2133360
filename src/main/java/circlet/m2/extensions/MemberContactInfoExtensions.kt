/*
 * Presents one-to-one chats with a member. The icon and status badge are built from the resolved
 * member, and the description is built from the member's team memberships when those can be
 * resolved. The location comes from the member's profile. These chats are always subscribed and
 * support postponed messages.
 */
package circlet.m2.extensions

import circlet.app.UserStatusBadgeCache
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.UserStatusBadge
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.gotoEverything.providers.gotoProfile.profileDescription
import circlet.gotoEverything.providers.gotoProfile.profileLocation
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import runtime.reactive.Property

internal class MemberContactInfoExtensions(
    private val content: M2ChannelContentMember
) : ContactInfoExtensions {

    override val subscription: ContactSubscription = ContactSubscription.AlwaysSubscribed

    override fun icon(): ChatIcon.Member = ChatIcon.Member(resolve(content.member))

    override fun badge(badgeCache: UserStatusBadgeCache, me: String): Property<UserStatusBadge?>? {
        return profileBadge(resolve(content.member), badgeCache)
    }

    /**
     * A missing membershipInfoRef, or one that cannot be resolved, results in null records being
     * passed to profileDescription.
     */
    override fun description(me: String): String? {
        val profileTeamsRecord = content.membershipInfoRef?.let { resolveOrNull(it) }
        val records = profileTeamsRecord?.memberships
        return profileDescription(records)
    }

    /**
     * profileLocation on the member yields a reference. If that reference does not resolve, null
     * is passed to the profileLocation overload that produces the text.
     */
    override fun location(): String? {
        return profileLocation(resolveOrNull(profileLocation(content.member)))
    }

    override val supportPostponedMessages: Boolean
        get() = true
}
