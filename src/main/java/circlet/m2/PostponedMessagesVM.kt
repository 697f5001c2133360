package circlet.m2

import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedChannelItemArena
import circlet.m2.channel.AsyncContactsResolver
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.collections.filterOutNullValues
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty

/**
 * Keeps postponed channel items grouped per channel or thread and feeds the channel ids that have
 * them to the contacts resolver.
 */
class PostponedMessagesVM(
    private val client: KCircletClient,
    private val contactsResolver: AsyncContactsResolver
) : Lifetimed {
    override val lifetime: Lifetime
        get() = client.lifetime

    /**
     * Stays null until the arena lookup in init finishes, so every derived map below starts empty.
     */
    private val postponedArena = mutableProperty<ClientArena?>(null)

    /**
     * Recomputed when the arena is set; the records view is bound to the client lifetime.
     */
    private val messages: Property<List<PostponedChannelItem>?> = derived {
        postponedArena.live?.recordsLive<PostponedChannelItem>(lifetime)?.live
    }

    /**
     * Groups by the item's own channelId, so thread items land under their thread id, not the
     * parent channel.
     */
    private val messagesByChannelId: Property<Map<String, List<PostponedChannelItem>>> = derived {
        messages.live?.groupBy { it.channelId } ?: emptyMap()
    }

    /**
     * Contains channels where there are postponed messages and threads where there are postponed messages and where the parent messages are also postponed.
     * So threads without postponed messages are ignored.
     */
    val displayedMessagesByChannelId: Property<Map<String, List<PostponedChannelItem>>> = derived {
        /** There might be no entry for a channel if only threads are postponed */
        val postponedMainMessagesByChannelId = messages.live?.filter { it.parentId == null }?.groupBy { it.channelId } ?: emptyMap()

        /** A mapping of each thread id (where the thread is postponed and the main message also) to its postponed messages */
        val postponedThreadMessagesByChannel = messages.live?.filter { it.parentId != null && messagesByChannelId.live[it.channelId] != null }?.associate {
            it.channelId to messagesByChannelId.live[it.channelId]
        }?.filterOutNullValues() ?: emptyMap()

        (postponedMainMessagesByChannelId + postponedThreadMessagesByChannel).mapValues { (_, msg) ->
            msg.sortedBy { it.time }
        }
    }

    /**
     * Items without a time are dropped first; a channel whose items all lack a time maps to null.
     */
    val lastCreatedMessageByChannelId = derived { // TODO it should not return null values !
        displayedMessagesByChannelId.live.mapValues { (_, msgs) -> msgs.filter { it.time != null }.maxByOrNull { it.time!! } }
    }

    val nextMessageByChannelId = derived { // TODO it should not return null values !
        // Maps each channel or thread to its earliest item by time.
        messagesByChannelId.live.mapValues { (_, msgs) -> msgs.minWithOrNull(compareBy { it.time }) }
    }

    private val postponedContactsIds: Property<Set<String>> = derived {
        lastCreatedMessageByChannelId.live.keys
    }

    init {
        lifetime.launch(Ui) {
            // The arena is loaded in full before it is published, so consumers never see a partial
            // set.
            postponedArena.value = client.arena.lookupArena(PostponedChannelItemArena.prefix, true, "M2PostponedVM").apply { ensureFullyLoaded() }
        }

        // Registered for the client lifetime; the set grows once the arena is loaded.
        contactsResolver.addContactsSource(lifetime, postponedContactsIds)
    }

}
