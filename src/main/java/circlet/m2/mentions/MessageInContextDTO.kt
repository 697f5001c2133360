package circlet.m2.mentions

import circlet.client.api.MessageWithMention

/** A message of a chat folder as the server lists it with its channel's context (the mentions folder's records). */
typealias MessageInContextDTO = MessageWithMention
