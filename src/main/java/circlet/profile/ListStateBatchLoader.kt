/*
 * Fetches one page of member profiles whose text matches the matcher, including past members and
 * sorted by full name. Each entry is then resolved, and the page is rebuilt as a batch of resolved
 * profiles that keeps the server's next cursor and total count.
 */
package circlet.profile

import circlet.client.api.ProfileOrder
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.profiles
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.matchers.PatternMatcher

internal class ListStateBatchLoader(private val workspace: Workspace) {
    suspend operator fun invoke(matcher: PatternMatcher, batchInfo: BatchInfo): Batch<TD_MemberProfile> {
        val profilesApi = workspace.client.api.profiles()
        val batch = with(profilesApi) {
            // Offset and batch size are copied into a fresh BatchInfo. The matcher's raw text is
            // sent as the server-side query.
            profiles(BatchInfo(batchInfo.offset, batchInfo.batchSize), query = matcher.text,
                reportPastMembers = true, order = ProfileOrder.FULL_NAME)
        } ?: emptyBatch()
        // Each entry is resolved one by one while the original order is kept.
        val data = batch.data.map { it.resolve() }
        return Batch(batch.next, batch.totalCount, data)
    }
}
