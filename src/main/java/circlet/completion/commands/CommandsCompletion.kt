/*
 * Lets a user pick an application's chat command by typing '/'. The popup opens only while the
 * caret is at the end of a word starting with '/'; the single source fetches the channel
 * application's commands on each load, filters and ranks them with the query matcher, and pages
 * them by offset. data writes a chosen item back as "/name " with a trailing space. Server text
 * passes through unchanged and parse finds no mentions, since commands are kept as plain text.
 */
package circlet.completion.commands

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.impl.applicationsMC
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetails
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset
import runtime.batchSource.range

/**
 * Command completion keyed on '/' at the start of a message in a chat with an application: the popup lists the
 * application's commands; a command is written into the text as "/name ".
 */
data class CommandsCompletion(val workspace: Workspace) : Completion {
    override val trigger: Char get() = '/'

    override fun editable(serverText: String): UnwrappedMessage = UnwrappedMessage(serverText)

    override fun parse(serverText: String): List<MentionData> = emptyList()

    /** Only the first word of the message can be a command. */
    override fun showPopup(word: String, offset: Int?): Boolean =
        word.isNotEmpty() && word[0] == '/' && (offset == null || offset == word.length)

    /**
     * Call only after showPopup returned true: it guarantees the leading '/', and an empty word
     * would make substring(1) throw; e.g. "/dep" becomes "dep".
     */
    override fun clean(word: String): String = word.substring(1)

    /**
     * Items from other sources give null; a command item becomes one "/name " string passed as
     * both of the first two arguments, with null as the third, e.g. key "deploy" gives "/deploy ";
     * the space ends the command word.
     */
    override fun data(gotoItem: GotoItem): MentionData? =
        if (gotoItem.details is CommandItemDetails) "/${gotoItem.key} ".let { MentionData(it, it, null) } else null

    /**
     * A popup with no open channel, or in a channel whose content is not an application, gets no
     * sources and so lists nothing.
     */
    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, *>> {
        val app = channel?.contactInfo?.value as? M2ChannelContentApplication ?: return emptyList()
        // The source is bound to this application's id, so only its commands are listed.
        return listOf(CommandsSource(lifetime, workspace, app.app.id))
    }

    /** Marks a completion item that is a command; the item's key is the command's name. */
    class CommandItemDetails : GotoItemDetails

    /** The commands of the application [appId] whose names match the query. */
    class CommandsSource(lifetime: Lifetime, private val workspace: Workspace, private val appId: String) :
        BatchSourceProviderBase<GotoItem, Int>(lifetime, workspace.client) {
        override val local: Boolean get() = true

        /**
         * Every load fetches all of the app's commands, then filters, ranks and pages them on the
         * client; the cursor is a plain offset into the ranked list.
         */
        override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
            val commands = workspace.client.api.applicationsMC().listCommands(appId)
            // An empty query keeps every command with weight 1; otherwise only commands the
            // matcher scores above zero are kept, weighted by that score.
            val items = commands.mapNotNull { command ->
                val match = if (query.matcher.isEmpty()) 1 else query.matcher.matchResult(command.name)
                // The key is the bare name, which data later wraps as "/name ", and the command's
                // description goes in as mainTextDetails.
                if (match > 0) GotoItem(command.name, match, "/${command.name}", CommandItemDetails(), mainTextDetails = command.description)
                else null
            }.sortedByDescending { it.weight }
            val page = items.range(query.offset, query.batchSize)
            // The next cursor is the current offset plus the page's size, e.g. offset 20 and a
            // 5-item page give 25.
            return BatchSourceResponse(page, query.offset + page.size)
        }
    }
}
