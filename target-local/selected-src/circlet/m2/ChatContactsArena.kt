package circlet.m2

import circlet.client.api.chat.ChatContactsArena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

/**
 * The arena of the user's chat contacts; [trace] names the caller in the arena's log.
 */
suspend fun KCircletClient.chatContactsArena(me: String, trace: String = ""): ClientArena =
    arena.lookupArena(ChatContactsArena.id(me), trace = trace)
