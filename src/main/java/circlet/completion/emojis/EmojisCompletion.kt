/*
 * Completion for emoji names. showPopup admits ':' followed by at least two name characters
 * (letters, digits, '_', '-', '+'); sources always return one server-backed search source,
 * whatever the channel; data turns a chosen emoji item into ":name:". Server text passes through
 * unchanged and parse reports no mentions.
 */
package circlet.completion.emojis

import circlet.batchSource.BatchSourceProviderBase
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse

/**
 * Emoji completion keyed on ':': after ":" and two name characters the popup lists the emojis the server finds
 * for the name; an emoji is written into the text as ":name:".
 */
data class EmojisCompletion(val workspace: Workspace) : Completion {
    override val trigger: Char get() = ':'

    override fun editable(serverText: String): UnwrappedMessage = UnwrappedMessage(serverText)

    override fun parse(serverText: String): List<MentionData> = emptyList()

    /**
     * E.g. ":sm" opens the popup, while ":s" and ":a b" do not; the offset is ignored, so the
     * caret's place in the word does not matter.
     */
    override fun showPopup(word: String, offset: Int?): Boolean =
        word.length >= 3 && word[0] == ':' && word.substring(1).all { it.isLetterOrDigit() || it == '_' || it == '-' || it == '+' }

    /**
     * Drops the ':' that showPopup ensured is there, leaving the name to search for.
     */
    override fun clean(word: String): String = word.substring(1)

    /**
     * Only items from EmojisSource qualify; e.g. key "smile" yields ":smile:" as both strings,
     * with null as the third argument.
     */
    override fun data(gotoItem: GotoItem): MentionData? =
        if (gotoItem.details is EmojiItemDetails) ":${gotoItem.key}:".let { MentionData(it, it, null) } else null

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>> =
        listOf(EmojisSource(lifetime, workspace))

    /** Marks a completion item that is an emoji; the item's key is the emoji's name. */
    class EmojiItemDetails(val matchedAlias: String?) : circlet.gotoEverything.GotoItemDetails

    /** The server's emoji search, page by page (the cursor is the server's "next"). */
    class EmojisSource(lifetime: Lifetime, private val workspace: Workspace) :
        BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client) {

        /**
         * Pages through the workspace emoji cache's proxySearch with the query's text; the cursor
         * is a string position, and the server's next becomes the following cursor.
         */
        override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
            val text = query.matcher.text
            // An empty query returns no items and keeps the current position, without a search
            // call.
            if (text.isEmpty()) return BatchSourceResponse(emptyList(), query.position)
            val batch = workspace.emojisCache.proxySearch(BatchInfo(query.position, query.batchSize), text)
            // Weights fall with position, so the server's order is kept: a batch of 3 gets weights
            // 3, 2, 1.
            val items = batch.data.mapIndexed { ix, match ->
                GotoItem(match.emoji, batch.data.size - ix, ":${match.emoji}:", EmojiItemDetails(match.matchedAlias))
            }
            return BatchSourceResponse(items, batch.next)
        }
    }
}
