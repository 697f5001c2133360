package circlet.completion.references

import circlet.common.mentions.MentionData
import runtime.routing.Location

/**
 * A reference to a public channel: the editor shows [text] ("#name"), the server text holds "[\#name](location)".
 */
class ChannelMentionData(text: String, location: Location) :
    MentionData("[\\$text](${location.href})", text, location)
