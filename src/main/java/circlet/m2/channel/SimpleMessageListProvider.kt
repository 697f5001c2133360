/*
 * Serves a channel's message pages from a list of message ids instead of the channel's history.
 * Each call waits for the ids, resolves them to records in the channel's arena, drops archived and
 * unresolved ones, sorts the rest, and cuts the page in memory. load pages backward or forward
 * from a time, and range centres a page on a position; both return refs. totalMessages counts the
 * ids and is 0 while they load.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.m2.chatArena
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.property.map

/**
 * The messages of a channel that [items] lists by id (a jumper's drafts or discussions), oldest first, paged like the
 * channel's own history.
 */
class SimpleMessageListProvider(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    val me: String,
    val channelId: String,
    private val items: Property<LoadingValue<List<String>>>,
    private val messageContainer: ChatMessagesContainer
) : FilteredMessageListProvider, Lifetimed {
    /**
     * Orders by time and breaks ties by id, so messages with equal times always come in the same
     * order.
     */
    val messageComparator: Comparator<ChannelItemRecord> = compareBy<ChannelItemRecord> { it.time }.thenBy { it.id }

    /**
     * Counts all listed ids, including any later dropped as unresolved or archived.
     */
    override val totalMessages: Property<Int> = items.map { (it as? LoadingValue.Loaded)?.value?.size ?: 0 }

    /** The listed messages of [channelId] that still stand, in time order. */
    private suspend fun listed(channelId: String): List<ChannelItemRecord> {
        // Suspends until the id list has loaded.
        val ids = items.awaitLoaded(lifetime)
        val arenaId = chatArena(client, channelId).arenaId
        val refs = ids.map { Ref<ChannelItemRecord>(it, arenaId, client.arena) }
        // Fetches refs the arena lacks; with acceptUnresolved set, ids that stay unresolved fall
        // out at resolveOrNull below.
        client.arena.resolveRefsOrFetch(refs, acceptUnresolved = true)
        return refs.mapNotNull { it.resolveOrNull() }.filterNot { it.archived }.sortedWith(messageComparator)
    }

    /**
     * Each ref uses the record's own arena id.
     */
    private fun range(messages: List<ChannelItemRecord>) = ChatHistoryRange(messages.map { Ref(it.id, it.arenaId, client.arena) })

    /**
     * Uses the channelId passed in, not the one given to the constructor.
     */
    override suspend fun load(channelId: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange {
        val all = listed(channelId)
        return range(when (direction) {
            // Next takes the first limit messages created after from, and Prev the last limit
            // created before it. A null from spans the whole list, so Prev gives the newest page.
            LoadDirection.Next -> all.filter { from == null || it.created > from }.take(limit)
            LoadDirection.Prev -> all.filter { from == null || it.created < from }.takeLast(limit)
        })
    }

    override suspend fun range(channelId: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange {
        val all = listed(channelId)
        // A position with no match points past the end, which gives the newest page. FirstOnDate
        // matches from the date's midnight in UTC.
        val at = when (position) {
            is MessagesRangePosition.FirstUnread -> all.indexOfFirst { position.readTime == null || it.time > position.readTime }
            is MessagesRangePosition.MessageLink -> all.indexOfFirst { it.id == position.id }
            is MessagesRangePosition.FirstOnDate -> position.date.date.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds().let { start -> all.indexOfFirst { it.time >= start } }
        }.let { if (it < 0) all.size else it }
        // Starts half a page before the anchor, clamped so a full page fits. For example, with 100
        // messages and limit 20, anchor 5 gives start 0, anchor 50 gives 40, and anchor 100 gives
        // 80. With fewer messages than the limit, the start is 0.
        val start = (at - limit / 2).coerceIn(0, maxOf(0, all.size - limit))
        return range(all.drop(start).take(limit))
    }
}
