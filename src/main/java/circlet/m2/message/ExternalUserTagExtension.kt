/*
 * Tags a message as external when its author is a user whose profile is flagged external and who
 * is not the current member. The derived block tracks both the message and the author's profile,
 * so the list recomputes when either changes.
 */
package circlet.m2.message

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.isMe
import circlet.m2.channel.ChannelItemModel
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class ExternalUserTagExtension(
    private val context: ChatChannelItemTagExtensionContext
) : ChatMessageTagExtension {
    override fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> =
        derived {
            val details = message.live.author.details
            // Authors that are not users give a null profile, and so no tag.
            val profile: TD_MemberProfile? = (details as? CUserPrincipalDetails)
                ?.user
                ?.let { user -> user.property().live }

            return@derived if (profile?.external == true && !profile.isMe(context.workspace.meID)) listOf(ExternalTag) else emptyList()
        }
}
