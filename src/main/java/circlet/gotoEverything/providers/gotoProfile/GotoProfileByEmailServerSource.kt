/*
 * Fetches profile e-mail matches from the server in batches and turns them into weighted goto
 * items. When the workspace grants the profile full-text-search flag, the gotoEmails endpoint is
 * used; otherwise the plain emails lookup is called. Each returned record becomes a GotoItem
 * through asGotoItem, weighted by profileDataWeight, and each batch is sorted with the shared
 * default comparator. The offset returned with each response moves forward by the number of items
 * received, so the next query continues from there.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.FindEverything
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.findEverything
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.UserTiming
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.offset
import runtime.reactive.Property

class GotoProfileByEmailServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val inChat: Boolean,
    private val me: Property<TD_MemberProfile>,
    override val section: SectionModel,
    private val gotoItemPrimaryActionText: String? = null,
    private val gotoItemSecondaryActionText: String? = null,
    private val userBadgeCache: UserStatusBadgeCache,
    private val excludeMe: Boolean = true
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, Int> {
    /**
     * Marked ignorable and non-local, because every result here comes from a network call rather
     * than from locally cached data.
     */
    override val ignorable = true
    override val local: Boolean get() = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        val timing = UserTiming.start("GotoContactSource.loadFromServer(${query.matcher.text})")
        if (query.matcher.shouldBeIgnored())
            // Ignored patterns cost no request; the offset stays where it was, since the returned
            // list is empty.
            return BatchSourceResponse(emptyList(), query.offset + 0)

        // Full-text profile search when the server grants it, plain e-mail lookup otherwise
        val emails = workspace.apiVersionsVm.ifApiFlagGranted(FindEverything.Flags.ProfilesFTS, {
            // The numeric offset is sent as the batch's string position. Only this endpoint
            // receives excludeMe, so the fallback below cannot drop the current user.
            client.api.findEverything().gotoEmails(
                BatchInfo(query.offset.toString(), query.batchSize),
                query.matcher.text,
                excludeMe
            )?.data.orEmpty()
        }, {
            client.api.findEverything().emails(
                BatchInfo(query.offset.toString(), query.batchSize),
                query.matcher.text
            )?.data.orEmpty()
        }).map {
            // The weight depends on both the server's match value and whether the search runs in
            // chat.
            it.asGotoItem(
                weight = profileDataWeight(it.match, inChat),
                userBadgeCache = userBadgeCache,
                me = me.value,
                section = section,
                gotoItemPrimaryActionText = gotoItemPrimaryActionText,
                gotoItemSecondaryActionText = gotoItemSecondaryActionText
            )
        }
        UserTiming.end(timing)
        // Sorting happens within this batch only. With offset 20 and 7 results, the next offset is
        // 27.
        return BatchSourceResponse(emails.sortedWith(gotoItemDefaultComparator), query.offset + emails.size)
    }
}
