/*
 * Serves a fixed in-memory list of predefined mentions as a local batch source for completion.
 * Each load scores every key against the query's matcher and keeps the positive matches as
 * GotoItems. It then returns the requested page of those matches, with the next position set to
 * the offset plus the number of items returned.
 */
package circlet.completion.mentions

import circlet.batchSource.BatchSourceProviderBase
import circlet.common.PredefinedMention
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.client.KCircletClient
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset
import runtime.batchSource.range

class PredefinedMentionsSource(
    lifetime: Lifetime,
    client: KCircletClient,
    private val predefined: List<PredefinedMention>
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, client) {
    override val local: Boolean = true
    override val ignorable: Boolean get() = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // An empty matcher returns no items and keeps the current position, which defaults to 0.
        // Predefined mentions therefore appear only after something is typed.
        if (query.matcher.isEmpty()) {
            val position = (query.position as Int?) ?: 0
            return BatchSourceResponse(emptyList(), position)
        }

        val result = predefined.mapNotNull {
            val priority = query.matcher.matchResult(it.key)
            // Keys with a match score of zero or below are dropped.
            if (priority > 0) {
                // The item's weight is its match score with bit 0x20000000 set. For example, a
                // score of 5 becomes 0x20000005.
                GotoItem(
                    it.key,
                    // match priority with a fixed high flag bit set
                    priority or 0x20000000,
                    text = it.key,
                    details = PredefinedMentionDetails(),
                    icon = ChatIcon.FontIcon(CircletFontIconTypeface.BLOG_OUTLINE_SMALL),
                    mainTextDetails = it.description,
                )
            } else {
                null
            }
        }

        // Paging applies to the filtered matches, not to the whole predefined list. The next
        // position grows by the number of items actually returned, so offset 5 with 2 items gives
        // 7.
        val list = result.range(query.offset, query.batchSize)
        return BatchSourceResponse(list, query.offset + list.size)
    }
}
