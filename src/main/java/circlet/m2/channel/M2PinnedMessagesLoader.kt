package circlet.m2.channel

import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.client.ClientArena
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.ui

class M2PinnedMessagesLoader(
    lifetime: Lifetime,
    val client: KCircletClient,
    val channel: Ref<M2ChannelRecord>
) {
    var pinnedArena: ClientArena? = null
        private set

    val messages: MutableProperty<ChannelPinnedMessages?> = mutableProperty<ChannelPinnedMessages?>(null)

    val ready = mutableProperty(false)

    init {
        // Runs on the ui dispatcher and stops with the lifetime; until it finishes, pinnedArena
        // stays null and ready stays false.
        launch(lifetime, ui) {
            // the arena is published only after it has been fully loaded
            pinnedArena =
                client.arena.lookupArena(arenaIdForExtRecord(ChatPinnedMessagesArena, channel), true)
                    .also { it.ensureFullyLoaded() }
            // Only the first record in the arena is mirrored into messages; an empty arena sets it
            // to null.
            lifetime.mapTo(pinnedArena!!.recordsLive<ChannelPinnedMessages>(lifetime), messages) { it.firstOrNull() }
            // Set last, so a reader that sees ready true also sees the arena and the first
            // messages value.
            ready.value = true
        }
    }

    /**
     * Puts the message first in the channel's pinned list (a pinned message stays where it is). The API has
     * no call for it, so the list changes in the arena only. Before the arena is loaded nothing happens.
     */
    fun pin(message: ChannelItemModel) {
        val arena = pinnedArena ?: return
        val ref = message.toRef(client.arena)
        val pinned = messages.value?.messages.orEmpty()
        if (pinned.any { it.id == ref.id }) return
        arena.applyOptimisticUpdate(ChannelPinnedMessages(channel, listOf(ref) + pinned))
    }
}
