/*
 * Fetches mention candidates for a channel's subscribers from the server, one batch per load call.
 * It resolves the channel record and asks M2Ex for a page of subscribers filtered by the typed
 * text. It then keeps only profiles other than the current user that the local matcher also
 * accepts, wrapping each as a GotoItem with a status badge. Paging continues from the next value
 * returned in each response.
 */
package circlet.completion.mentions

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.M2Ex
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.getProfileMatchResult
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.contacts2.ensureChannelRecord
import circlet.m2.ui.ChatIcon
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.Property

class M2ChannelSubscribersServerSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val contact: ChatContactRecord,
    val preferredLanguage: String,
    val me: Property<TD_MemberProfile>,
    val userBadgeCache: UserStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(
    lifetime,
    client
) {
    override val ignorable: Boolean
        get() = true

    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        val mark = UserTiming.start("M2ChannelSubscribersServerSource.load(${query.matcher.text})")
        val ex = M2Ex(client.api.m2())
        val batchInfo = BatchInfo(query.position, query.batchSize)
        val matcher = query.matcher.text
        // If the contact yields no channel record, an empty page is returned whose next position
        // equals the requested one.
        val channelRecord = contact.ensureChannelRecord(client) ?: return BatchSourceResponse(emptyList(), query.position)
        val res = ex.subscribers2(batchInfo, matcher, channelRecord.id)
        // Profiles are filtered locally as well: the current user and any profile with a null
        // match result are dropped, so a page can hold fewer items than the server sent.
        val list = res.data.mapNotNull {
            val resolved = it.resolve()
            if (resolved.id == me.value.id) return@mapNotNull null
            val matchResult = getProfileMatchResult(resolved, query.matcher, false, preferredLanguage)
                ?: return@mapNotNull null
            val profileBadge = profileBadge(resolved, userBadgeCache)
            // Weight is bit 27 (134217728) ORed with the match weight, so weight 5 gives
            // 134217733.
            GotoItem(
                profileContactKey(it),
                (1 shl 27) or (matchResult.weight),
                matchResult.text,
                GotoProfile(resolved, false),
                ChatIcon.Member(it.resolve()),
                secondaryText = matchResult.secondaryText,
                status = profileBadge
            )
        }
        // The third argument is the size of the raw server page before local filtering, passed
        // alongside the server's next cursor and total count.
        return BatchSourceResponse(list, res.next, res.data.size, res.totalCount)
            .also {
                UserTiming.end(mark)
            }
    }
}
