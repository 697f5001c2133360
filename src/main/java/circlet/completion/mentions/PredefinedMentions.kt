package circlet.completion.mentions

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2SharedChannelContent
import circlet.common.Mention
import circlet.common.PredefinedMention
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolveOrNull

/**
 * The predefined mentions a channel offers: a shared channel has "@here" and "@channel", a thread those of its
 * parent channel (looked up in [arena]'s records), other chats none.
 */
fun M2ChannelContactInfo.predefinedMentions(arena: ArenaManager): List<PredefinedMention>? = when (this) {
    is M2SharedChannelContent -> listOf(Mention.HERE, Mention.CHANNEL)
    is M2ChannelContactThread -> parent.resolveOrNull()?.contact?.ext?.takeIf { it !is M2ChannelContactThread }?.predefinedMentions(arena)
    else -> null
}
