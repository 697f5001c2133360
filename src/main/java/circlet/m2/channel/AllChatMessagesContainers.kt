/*
 * Shares one chat messages container per key among callers, held in a retainer capped at 50
 * entries and bound to the callers' lifetimes. keyMap turns a lookup key into the key the
 * container is stored under, and remapKey redirects a new key to an existing one.
 */
package circlet.m2.channel

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.io.random.Random
import libraries.klogging.KLoggers
import runtime.utils.LifetimedRetainer

class AllChatMessagesContainers(
    private val client: KCircletClient
) {
    private val log = KLoggers.logger("chat/AllChatMessagesContainers")
    private val containers = LifetimedRetainer<String, ChatMessagesContainerImpl>(50)
    internal val keyMap = mutableMapOf<String, String>()

    suspend fun lookup(lifetime: Lifetime, channelId: String?): ChatMessagesContainer {
        // Without a channel id, a random key yields a fresh container on each call.
        val key = channelId ?: Random.nextString(16)
        val retainerKey = keyMap.getOrPut(key) { key }
        log.debug { "Lookup key=$key / retainerKey=$retainerKey / channelId=$channelId" }
        val existing = containers.item(
            lifetime,
            retainerKey
        ) { lt ->
            ChatMessagesContainerImpl(
                lt,
                client,
                this,
                retainerKey,
                channelId
            ).also {
                // Removes only the retainerKey entry when the container's lifetime ends.
                lt.add { keyMap.remove(retainerKey) }
            }
        }
        channelId?.let { existing.initialize(it) }
        return existing
    }

    internal fun remapKey(oldKey: String, newKey: String) {
        if (oldKey != newKey) {
            keyMap.remove(oldKey)
            // A later lookup by newKey resolves to the container stored under oldKey.
            keyMap[newKey] = oldKey
        }
    }
}
