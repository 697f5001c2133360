package circlet.m2.contacts

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

/**
 * Finds the chat contact of a key that is not in the contacts arena yet: one kind of key (profile, channel,
 * thread ...) each. Null means the key is not of this resolver's kind or names nothing.
 */
interface ChatContactResolver {
    /** From records already at hand (the contacts arena and other arenas), without asking the server. */
    suspend fun resolveCached(contacts: ClientArena, key: String): ChatContactRecord?

    /** From the server. */
    suspend fun resolve(client: KCircletClient, key: String): ChatContactRecord?
}
