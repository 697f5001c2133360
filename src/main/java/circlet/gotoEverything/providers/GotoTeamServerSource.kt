/*
 * Loads teams for the go-to search from the server in offset-based batches. load turns the query
 * offset into a BatchInfo and asks queryServer for one page of team data. With filterNonMatched
 * set, it drops teams whose match score is zero, then wraps each remaining team with gotoTeamItem
 * in the configured section. queryServer is open, so a subclass can replace the server call while
 * keeping the filtering and mapping in load.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.impl.findEverything
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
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
import runtime.batchSource.offset

open class GotoTeamServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    override val section: SectionModel = SectionModel.default,
    private val context: GotoContextPresentation? = null,
    private val ignoreEmptyQuery: Boolean = false,
    private val filterNonMatched: Boolean = false
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, Int> {
    override val ignorable: Boolean = true
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        val metric = UserTiming.start("GotoTeamServerSource.load(${query.matcher.text})")
        // The numeric offset is sent as text. For example, offset 20 with batch size 10 gives
        // BatchInfo("20", 10).
        val batchInfo = BatchInfo(query.offset.toString(), query.batchSize)
        val result = queryServer(batchInfo, query.matcher.text).data
        // Only zero-score teams are removed; the others keep their order. For example, match
        // scores 3, 0, 1 give two items.
        val filtered = if (filterNonMatched) result.filter { it.match > 0 } else result
        val mapped = filtered.map {
            // The experimental-UI flag is read again for each team, and its value is passed as
            // expUI.
            gotoTeamItem(it.team, it.match, section, it.starred, membersCount = it.membersCount, expUI = workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value)
        }
        UserTiming.end(metric)
        // The next offset moves by the fetched count, so filtered-out teams are skipped over, not
        // requested again. The third value is always 0.
        return BatchSourceResponse(mapped, query.offset + result.size, 0)
    }

    open suspend fun queryServer(batchInfo: BatchInfo, query: String): Batch<GoToEverythingTeamData> {
        return with(client) {
            // The third argument is true only when there is no context. The last one is true only
            // when filterNonMatched is set and ignoreEmptyQuery is false. A null reply becomes an
            // empty batch, so load always has a list to filter.
            api.findEverything().findTeams(batchInfo, query, context == null, !ignoreEmptyQuery && filterNonMatched) ?: emptyBatch()
        }
    }
}
