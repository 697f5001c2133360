/*
 * Pages through the server's recent public channels that match the query text, with a string
 * position as the cursor. Each result becomes a go-to item whose weight is the server's match
 * value and which opens the channel's chat.
 */
package circlet.completion.references

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.Navigator
import circlet.client.api.impl.findEverything
import circlet.gotoEverything.GotoItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

/** The server's recent public channels of the user ([meID]) that match the query, page by page. */
class RecentPublicChannelsServerSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val meID: String,
    val userStatusBadgeCache: UserStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(lifetime, client) {
    override val ignorable: Boolean get() = true

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // The request uses the query's position, batch size and matcher text; a null answer yields
        // an empty page that stays at the same position.
        val batch = client.api.findEverything().chatRecentPublicChannels(BatchInfo(query.position, query.batchSize), query.matcher.text)
            ?: return BatchSourceResponse(emptyList(), query.position)
        val items = batch.data.mapNotNull { data ->
            val contact = data.channel.resolve().contact
            // A shared channel shows its own name; any other contact kind falls back to its
            // default name.
            val name = (contact.ext as? M2SharedChannelContent)?.name ?: contact.defaultName
            GotoItem(contact.key, data.match, name, PublicChannelItemDetails(Navigator.im.chat(contact.key)))
        }
        // batch.next becomes the position the next query starts from.
        return BatchSourceResponse(items, batch.next)
    }
}
