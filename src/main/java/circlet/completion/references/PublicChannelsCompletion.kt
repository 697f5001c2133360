/*
 * Implements '#' completion for channels. It turns the server's channel-reference markup into
 * mention data and editor text, decides when the popup shows, and offers recent and searched
 * channels as sources. References in server text are found with REFS_RESOLVER_RE. parseMapper maps
 * each match to ChannelMentionData, and both parse and editable use it.
 */
package circlet.completion.references

import circlet.client.api.GoToChannelsQuerySettings
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts.sources.searchM2ChannelSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.routing.Location

data class PublicChannelsCompletion(val workspace: Workspace) : Completion {

    override val trigger = '#'

    override fun editable(serverText: String): UnwrappedMessage {
        val editableEntities = mutableListOf<Any?>()
        var delta = 0
        // Each reference is replaced by its "#name", while its data is appended to
        // editableEntities in text order.
        val clientView = REFS_RESOLVER_RE.replace(serverText, editableReplacer(editableEntities, delta))
        return UnwrappedMessage(clientView, editableEntities)
    }

    override fun parse(serverText: String): List<MentionData> {
        return REFS_RESOLVER_RE.findAll(serverText).map(parseMapper()).toList()
    }

    /**
     * Only goto items whose details carry a non-null location produce data; all others give null.
     */
    override fun data(gotoItem: GotoItem): MentionData? =
        (gotoItem.details as? GotoItemDetailsWithLocation)?.location?.let { location ->
            ChannelMentionData("#${gotoItem.text}", location)
        }

    override fun showPopup(word: String, offset: Int?): Boolean =
        word[0] == '#' && word.substring(1).all { channel_name_symbols.contains(it) }

    override fun clean(word: String): String = word.substring(1)

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?) =
        listOf(
            RecentPublicChannelsArenaSource(lifetime, workspace.client, workspace.meID),
            RecentPublicChannelsServerSource(
                lifetime,
                workspace.client,
                workspace.meID,
                workspace.userStatusBadgeCache
            ),
            searchM2ChannelSource(
                lifetime,
                workspace,
                null,
                null,
                GoToChannelsQuerySettings(
                    channels = true,
                    open = true,
                    private = true
                )
            )
        )

    companion object {
        // Matches "[\#name](location)": for "[\#general](/loc)" group 1 is "general" and group 2
        // is "/loc". Both groups are lazy, so two references on one line match separately.
        val REFS_RESOLVER_RE = Regex("(?:\\[\\\\#(.*?)\\]\\((.*?))\\)")
        val channel_name_symbols = listOf('0'..'9', 'a'..'z', 'A'..'Z').flatten() + listOf('_', '-', ' ')
    } // channel names: letters (a-z), digits(0-9), underscores(_), hyphens(-) and spaces
}

/** Each channel reference of a server text becomes its mention data. */
internal fun parseMapper(): (MatchResult) -> MentionData =
    { match -> ChannelMentionData("#${match.groupValues[1]}", Location(match.groupValues[2])) }

/** Replaces a channel reference with the "#name" the editor shows and collects its data into [entities]. */
internal fun editableReplacer(entities: MutableList<Any?>, delta: Int): (MatchResult) -> CharSequence = { match ->
    val data = parseMapper()(match)
    entities.add(data)
    data.text
}
