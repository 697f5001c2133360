package circlet.completion.references

import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.ChannelTypeShared
import circlet.client.api.M2
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.gotoEverything.GotoItem
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher

/** The public channels among the user's ([meID]) chat contacts whose names match the query. */
class RecentPublicChannelsArenaSource(lifetime: Lifetime, client: KCircletClient, meID: String) :
    BatchSourceOverArena<ChatContactRecord>(lifetime, client, id(ChatContactsArena, meID)) {

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<ChatContactRecord>): Sequence<GotoItem> {
        val sharedType = ChannelTypeShared().prefix()
        return records.mapNotNull { contact ->
            val details = contact.details as? ChatContactDetails.Default ?: return@mapNotNull null
            if (contact.channelType != sharedType || details.access != M2.Access.Public) return@mapNotNull null
            val match = if (matcher.isEmpty()) 1 else matcher.matchResult(details.name)
            if (match <= 0) return@mapNotNull null
            GotoItem(contact.key, match, details.name, PublicChannelItemDetails(Navigator.im.chat(contact.key)))
        }
    }
}
