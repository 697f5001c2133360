/*
 * Loads member profiles that match a go-to query from the server and turns them into weighted,
 * sorted go-to items. load screens out empty matchers, fetches one page through queryServer, maps
 * each profile with asGotoItem using a weight from profileDataWeight, and sorts the page with
 * gotoItemDefaultComparator. queryServer picks between two findEverything calls depending on
 * whether the ProfilesFTS flag is granted. Each load is timed through UserTiming.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.FindEverything
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.impl.findEverything
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.UserTiming
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.emptyBatch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.sortedWith

open class GotoProfileServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    val preferredLanguage: String,
    private val userBadgeCache: UserStatusBadgeCache,
    override val section: SectionModel = SectionModel.default,
    private val gotoItemPrimaryActionText: String? = null,
    private val gotoItemSecondaryActionText: String? = null,
    private val ignoreEmptyQuery: Boolean = true,
    internal val starredIfEmpty: Boolean = false,
    private val inChat: Boolean = false,
    private val secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values(),
    private val inMentions: Boolean = false,
    internal val excludeMe: Boolean = false,
    internal val orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER
) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client),
    WeightedBatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean = true

    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        val loadHandle = UserTiming.start("GotoProfileSource.load(${query.matcher.text}, ignoreEmptyQuery=$ignoreEmptyQuery)")
        try {
            // A matcher that is empty while its text is not returns an empty response without
            // calling the server.
            if (query.matcher.isEmpty() && query.matcher.text.isNotEmpty()) {
                return BatchSourceResponse(emptyList(), "")
            }
            // An empty query is skipped only when ignoreEmptyQuery is set and starredIfEmpty is
            // not; with starredIfEmpty the server is still asked, and that flag is passed on to
            // it.
            if (query.matcher.isEmpty() && ignoreEmptyQuery && !starredIfEmpty) {
                return BatchSourceResponse(emptyList(), "")
            }
            // The first batch passes no cursor, later pages the cursor the server returned as
            // next. Exact match is requested unless trailing spaces
            // are ignored.
            val batch = queryServer(
                BatchInfo(query.position, query.batchSize),
                query.matcher.text,
                !query.matcher.ignoreTrailingSpace
            )
            // The weight depends on each profile's match and on inChat, and workspace.me.value is
            // read once per item.
            val profiles = batch.data.
                map { it.asGotoItem(profileDataWeight(it.match, inChat), preferredLanguage, userBadgeCache, workspace.me.value, gotoItemPrimaryActionText, gotoItemSecondaryActionText, secondaryTextAttributes, section, inMentions) }
            // The count passed on is the raw page size from the server, and the next cursor comes
            // from the server. Sorting is applied afterwards, so items within a page follow
            // gotoItemDefaultComparator rather than the server's order.
            return BatchSourceResponse(
                profiles,
                batch.next,
                batch.data.size,
                batch.totalCount
            ).sortedWith(gotoItemDefaultComparator)
        }
        finally {
            // Runs on the early returns and when the server call throws, so every started timing
            // is ended.
            UserTiming.end(loadHandle)
        }
    }

    /**
     * Open so that subclasses can replace the server call.
     */
    open suspend fun queryServer(batchInfo : BatchInfo, query: String, exactMatch : Boolean) : Batch<GoToEverythingProfileData> {
        return workspace.apiVersionsVm.ifApiFlagGranted(FindEverything.Flags.ProfilesFTS,
            {
                val candidates = client.api.findEverything()
                // A null result becomes an empty batch. Only this flag-granted branch passes
                // excludeMe; the other branch omits it.
                candidates.gotoProfile(batchInfo, query, excludeMe, starredIfEmpty, exactMatch, orgRelation) ?: emptyBatch()
            },
            {
                val candidates = client.api.findEverything()
                candidates.gotoProfiles(batchInfo, query, starredIfEmpty, exactMatch, orgRelation) ?: emptyBatch()
            }
        )
    }
}
