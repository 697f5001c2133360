/*
 * Shows a code review's draft (pending) messages as a jumper list of feed item ids. The review's
 * pending-message arena is loaded first. A live list of its records is derived from it and reduced
 * to feed item ids ordered by creation time. That list drives the count and is handed to a
 * SimpleMessageListProvider as a loading value. Until the arena arrives, items and count are null
 * and the message list shows Loading.
 */
package circlet.code.chat

import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewRecord
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.SimpleMessageListProvider
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.map
import runtime.reactive.property.map
import runtime.reactive.toProperty

class PendingMessageJumperProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val codeReview: Ref<CodeReviewRecord>,
    val channelId: String,
    val me: String,
    private val messagesContainer: ChatMessagesContainer
) : JumperProvider<String>, Lifetimed {

    /**
     * arena stays null until arenaAsync has produced its first arena.
     */
    private val arenaAsync = reviewPendingMessageArena(client, codeReview)
    private val arena = lastLoadedValueOrNull(arenaAsync)

    override val title: String = "Drafts"

    /**
     * Nested property: the outer value is null until the arena exists, and the inner one tracks
     * that arena's pending-message records.
     */
    private val itemRecords: Property<Property<List<CodeReviewPendingMessage>>?> =
        derived {
            arena.live?.let { liveArena ->
                liveArena.recordsLive<CodeReviewPendingMessage>(lifetime, false)
            }
        }

    override val items: Property<List<String>?> = derived {
        // Returning null here keeps items null while the arena is still loading.
        val pendingMessages: List<CodeReviewPendingMessage> = (itemRecords.live ?: return@derived null).live
        // Sorting before distinct keeps each feed item at the position of its earliest draft. For
        // example, drafts on X at t=2, Y at t=1 and X at t=3 give [Y, X].
        pendingMessages.sortedBy { it.feedItemCreated }
            .map { it.feedItemId }
            .distinct()
    }
    override val count: Property<Int?> = items.map { it?.size }

    override val canBeSelected: Property<Boolean> = isEnabled()
    override val ready: LifetimedLoadingProperty<ClientArena> = arenaAsync.lastLoaded

    /**
     * A null items value maps to LoadingValue.Loading, which is also the initial value before the
     * first items emission.
     */
    override val messageListProvider: FilteredMessageListProvider = SimpleMessageListProvider(
        lifetime,
        client,
        me,
        channelId,
        items.map { if (it == null) LoadingValue.Loading else LoadingValue.Loaded(it) }.toProperty(lifetime, LoadingValue.Loading),
        messagesContainer
    )
}
