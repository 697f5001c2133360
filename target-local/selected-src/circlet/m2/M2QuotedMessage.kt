package circlet.m2

import circlet.common.mentions.MentionData

/**
 * A message quoted into the input: the quote's text (with the author's mention, if any) and the quoted message.
 */
data class M2QuotedMessage(val messageId: String, val text: String, val authorMention: MentionData?)
