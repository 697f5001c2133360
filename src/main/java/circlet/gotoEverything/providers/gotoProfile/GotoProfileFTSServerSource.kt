/*
 * Loads profile matches page by page from the server's full-text search and turns them into
 * weighted goto items. load checks the query and calls queryServer. queryServer sends a request
 * only when the ProfilesFTS API flag is granted, and adds a filter built by buildSearchExpression.
 * Each returned profile is resolved, scored locally against the matcher, weighted and converted,
 * then the page is re-sorted. Constructor flags shape both the server filter (excludeMe,
 * orgRelation) and the local scoring (ignoreEmptyQuery, starredIfEmpty, inChat).
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.FindEverything
import circlet.client.api.GoToProfileData
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProfileOrgRelationFilter
import circlet.client.api.TD_MemberProfile
import circlet.client.api.isActive
import circlet.client.api.impl.findEverything
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.FTSEntitySearchField
import circlet.client.api.search.ProfileOrgRelationSearchField
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.TableIdFilterValue
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.sortedWith

/**
 * goto search provider which uses `FindEverything.profiles` API method for a server-side FTS.
 */
open class GotoProfileFTSServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    val preferredLanguage: String,
    override val section: SectionModel,
    private val userBadgeCache: UserStatusBadgeCache,
    private val gotoItemPrimaryActionText: String? = null,
    private val gotoItemSecondaryActionText: String? = null,
    private val ignoreEmptyQuery: Boolean = true,
    private val starredIfEmpty: Boolean = false,
    private val inChat: Boolean = false,
    private val secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values(),
    private val inMentions: Boolean = false,
    private val excludeMe: Boolean = false,
    private val orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER
) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, String> {

    override val ignorable: Boolean = true

    override val local: Boolean
        get() = false

    /**
     * Returns an empty response with next key "" in two cases: when the matcher counts as empty
     * but still has text, and when the query is empty and empty queries are ignored without
     * starredIfEmpty.
     */
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        return UserTiming.event("GotoProfileFTSSource.load(${query.matcher.text}, ignoreEmptyQuery=$ignoreEmptyQuery)") {
            if (query.matcher.isEmpty() && query.matcher.text.isNotEmpty()) return@event BatchSourceResponse<GotoItem, String>(emptyList(), "")
            // An empty query still goes to the server when ignoreEmptyQuery is false or
            // starredIfEmpty is set, so those settings can list profiles before anything is typed.
            if (!query.matcher.isEmpty() || !ignoreEmptyQuery || starredIfEmpty) {
                val re = workspace.me.value
                // Typing "me" in any case marks the current user's profile for a weight boost,
                // unless excludeMe already filters that profile out on the server.
                val inMyResults = !excludeMe && query.matcher.text.equals("me", ignoreCase = true)
                val pm = query.matcher.withContextSuffixes(*profileContextTerms)
                // exactMatch is the inverse of ignoreTrailingSpace, so a query whose trailing
                // space is significant asks the server for exact matching.
                val batch = queryServer(
                    BatchInfo(query.position, query.batchSize),
                    query.matcher.text,
                    !query.matcher.ignoreTrailingSpace
                )
                val res = batch.data.map { item ->
                    val profile = item.profile.resolve()
                    // Local matching treats an empty query as a non-match only when empty queries
                    // are ignored and starredIfEmpty is off; a null result counts as weight 0
                    // below.
                    val matchResult = getProfileMatchResult(profile, pm, ignoreEmptyQuery && !starredIfEmpty, preferredLanguage)
                    val weight = profileGotoItemWeight(
                        matchResult?.weight ?: 0,
                        item.starred, item.starredTeamMember,
                        profile.isActive, inMyResults && profile.id == re.id, inChat, item.recent, item.unread
                    )
                    // The unread count is passed only for unread items and is null otherwise.
                    item.asGotoItem(
                        weight, preferredLanguage,
                        userBadgeCache, workspace.me.value,
                        gotoItemPrimaryActionText, gotoItemSecondaryActionText,
                        secondaryTextAttributes, section, inMentions, item.unread,
                        if (item.unread) item.unreadCount else null
                    )
                }
                // The item count comes from batch.data.size, and the server's order is replaced by
                // gotoItemDefaultComparator.
                BatchSourceResponse(res, batch.next, batch.data.size, batch.totalCount).sortedWith(gotoItemDefaultComparator)
            } else BatchSourceResponse<GotoItem, String>(emptyList(), "")
        }
    }

    suspend fun queryServer(batchInfo: BatchInfo, query: String, exactMatch: Boolean): Batch<GoToProfileData> {
        // If the flag is not granted, the block's null result falls back to an empty batch, so
        // load returns nothing rather than failing.
        return workspace.apiVersionsVm.ifApiFlagGranted(FindEverything.Flags.ProfilesFTS) {
            client.api.findEverything().profiles(batchInfo, query, buildSearchExpression(), starredIfEmpty, exactMatch)
        } ?: emptyBatch()
    }

    protected open suspend fun buildSearchExpression(): SearchExpression? {
        val operators = arrayOf<SearchExpression?>(
            if (excludeMe) {
                SearchExpression.Not(
                    SearchExpression.Operand(
                        FTSEntitySearchField("profiles", "id", "id"),
                        AnyOfFilter(listOf(TableIdFilterValue(workspace.me.value.id)))
                    )
                )
            } else null,
            if (orgRelation != ProfileOrgRelation.ANY) {
                SearchExpression.Operand(
                    ProfileOrgRelationSearchField("profiles", "OrgRelation"),
                    ProfileOrgRelationFilter(orgRelation)
                )
            } else null
        ).filterNotNull()
        // Zero filters give null (no restriction), one filter is used alone, and two are joined
        // with And; for example, excludeMe with the MEMBER relation gives And(Not(id match),
        // relation match).
        return if (operators.isNotEmpty()) if (operators.size == 1) operators[0] else SearchExpression.And(operators) else null
    }
}
