/*
 * Immutable snapshot of a channel's loaded messages with paging flags and marks. The constructor
 * sorts the given items with messageComparator, and copy builds each new instance through that
 * same constructor.
 */
package circlet.m2.channel

import circlet.platform.api.KDateTime

class M2MessageList(
    values: List<ChannelItemModel> = emptyList(),
    val hasNext: Boolean = true,
    val hasPrev: Boolean = true,
    val ready: Boolean = false,
    val highlightedMessageId: String? = null,
    val serverReady: Boolean = false,
    val firstAfterLimitMessage: ChannelItemModel? = null,
    val prevMark: KDateTime? = null,
    val nextMark: KDateTime? = null
) {
    /**
     * Sorting runs on every construction, so callers may pass items in any order and values always
     * comes out ordered.
     */
    val values = values.sortedWith(messageComparator)

    /**
     * Here nextMark comes before prevMark, the reverse of the constructor, so positional callers
     * must not assume the same order; the body passes them back in constructor order.
     */
    fun copy(
        values: List<ChannelItemModel> = this.values,
        hasNext: Boolean = this.hasNext,
        hasPrev: Boolean = this.hasPrev,
        ready: Boolean = this.ready,
        highlightedMessageId: String? = this.highlightedMessageId,
        serverReady: Boolean = this.serverReady,
        firstAfterLimitMessage: ChannelItemModel? = this.firstAfterLimitMessage,
        nextMark: KDateTime? = this.nextMark,
        prevMark: KDateTime? = this.prevMark,
    ) =
        M2MessageList(
            values,
            hasNext,
            hasPrev,
            ready,
            highlightedMessageId,
            serverReady,
            firstAfterLimitMessage,
            prevMark,
            nextMark,
        )

    override fun toString(): String = "serverReady=$serverReady, " +
            "values=${values.size}, " +
            "hasNext=$hasNext, " +
            "hasPrev=$hasPrev, " +
            "ready=$ready, " +
            "hmId=$highlightedMessageId"
}
