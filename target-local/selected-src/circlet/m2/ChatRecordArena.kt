package circlet.m2

import circlet.client.api.ChatRecordArena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

/**
 * The arena of one channel's record; [trace] names the caller in the arena's log.
 */
suspend fun KCircletClient.chatRecordArena(channelId: String, trace: String = ""): ClientArena =
    arena.lookupArena(ChatRecordArena.id(channelId), trace = trace)
