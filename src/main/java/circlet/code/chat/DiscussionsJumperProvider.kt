/*
 * Builds, for a jumper over one code review chat channel, the ordered list of discussion feed item
 * ids. It merges code discussions and unbound review discussions, each narrowed by predicates a
 * subclass supplies. Records flow from the two arenas into record properties, then into
 * discussions, which feeds items, count and the message list provider. The list stays null until
 * both sources have produced records.
 */
package circlet.code.chat

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.getResolvedOrNull
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.SimpleMessageListProvider
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Maybe
import runtime.reactive.NoopSource
import runtime.reactive.Property
import runtime.reactive.combineLoading
import runtime.reactive.derived
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.loadingProperty
import runtime.reactive.map
import runtime.reactive.switchMap
import runtime.reactive.toProperty

abstract class DiscussionsJumperProvider(
    final override val lifetime: Lifetime,
    val client: KCircletClient,
    val me: String,
    val codeReview: Ref<CodeReviewRecord>,
    val channelId: String,
    codeDiscussionsArena: Property<LoadingValue<ClientArena>>,
    unboundDiscussionsArena: Property<LoadingValue<ClientArena>>,
    messagesContainer: ChatMessagesContainer
) : JumperProvider<String>, Lifetimed {
    override val resetOnMessageSend: Boolean = true
    /**
     * Follows the last loaded code discussion arena and switches to NoopSource while none is
     * loaded; the property starts as null.
     */
    private val codeDiscussionRecords = lastLoadedValueOrNull(codeDiscussionsArena)
        .switchMap { arena ->
            if (arena == null) NoopSource else arena.filteredRecords(::codeDiscussionPredicate)
        }
        .toProperty(lifetime, null)

    private val reviewDiscussionRecords: Property<Property<List<CodeReviewUnboundDiscussionRecord>>?> = derived {
        reviewDiscussionRecordsLoader(unboundDiscussionsArena)
    }

    abstract fun codeDiscussionPredicate(record: CodeDiscussionRecord) : Boolean
    abstract fun reviewDiscussionPredicate(record: CodeReviewUnboundDiscussionRecord) : Boolean

    protected val discussions: Property<List<TimelineDiscussion>?> = derived {
        // Code discussions without a feedItemId are dropped because the item id is the value the
        // jumper uses to navigate.
        val codeDiscussions = codeDiscussionRecords.live?.filter {
            codeDiscussionPredicate(it)
        }?.mapNotNull {
            TimelineDiscussion(
                itemId = it.feedItemId ?: return@mapNotNull null,
                createdMillis = it.created.aDateTime.millis,
                pending = it.pending,
                resolved = it.getResolvedOrNull(),
                suggestionState = it.suggestedEdit?.let { edit -> Maybe.Just(edit.status) }
            )
        }

        // Two nested live reads: the outer property may still be null, and the inner one holds the
        // list. Discussions whose item is archived are skipped before the subclass predicate runs.
        val reviewDiscussions = reviewDiscussionRecords.live?.live?.filter {
            !it.item.property().live.archived
        }?.filter {
            reviewDiscussionPredicate(it)
        }?.map {
            val resolvedItem = it.item.resolve()
            TimelineDiscussion(
                itemId = it.item.id,
                createdMillis = resolvedItem.created.aDateTime.millis,
                pending = resolvedItem.pending,
                resolved = it.resolved,
                suggestionState = null
            )
        }

        // If either source is still null, the whole result is null, so consumers see loading
        // instead of a partial list. Sorting is by creation time with ties broken by item id. For
        // example, ids "b" and "a" both created at 1000 ms come out as "a", "b".
        if (codeDiscussions != null && reviewDiscussions != null) {
            (codeDiscussions + reviewDiscussions).sortedWith(compareBy<TimelineDiscussion> { it.createdMillis }.thenBy { it.itemId })
        } else {
            null
        }
    }

    /**
     * Keeps the sorted order of discussions and is null for as long as discussions is null.
     */
    final override val items: Property<List<String>?> = derived {
        discussions.run {
            live?.map { it.itemId }
        }
    }

    override val count: Property<Int?> = derived {
        items.run {
            live?.size
        }
    }

    /**
     * A null id list becomes LoadingValue.Loading, so the message list waits until both discussion
     * sources are available.
     */
    override val messageListProvider: FilteredMessageListProvider = SimpleMessageListProvider(
        lifetime = lifetime,
        client = client,
        me = me,
        channelId = channelId,
        items = items.map { ids ->
            ids?.let { LoadingValue.Loaded(it) } ?: LoadingValue.Loading
        }.toProperty(lifetime, LoadingValue.Loading),
        messageContainer = messagesContainer
    )

    override val canBeSelected = isEnabled()

    /**
     * Becomes ready from the combined loading state of both arenas, not from whether the
     * discussion lists are non-null.
     */
    override val ready = loadingProperty(combineLoading(codeDiscussionsArena, unboundDiscussionsArena)).lastLoaded

    /**
     * One discussion reduced to what the jumper needs. Unbound review discussions always have a
     * null suggestionState.
     */
    data class TimelineDiscussion(
        val itemId: String,
        val createdMillis: Long,
        val pending: Boolean?,
        override val resolved: Boolean?,
        override val suggestionState: Maybe<CodeDiscussionSuggestedEditState?>?
    ) : DiscussionInJumper
}
