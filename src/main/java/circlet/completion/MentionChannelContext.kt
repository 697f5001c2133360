package circlet.completion

import circlet.common.mentions.MentionsContext
import circlet.m2.channel.M2ChannelVm

/**
 * Mentions written in a chat channel; [contact] is the channel, when it is open.
 */
data class MentionChannelContext(val contact: M2ChannelVm?) : MentionsContext
