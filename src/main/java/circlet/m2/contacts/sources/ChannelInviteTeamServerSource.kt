/*
 * Fetches team candidates for a channel invite from the server, one batch per query, passing a
 * channel id from the optional provider and keeping the server's paging cursor and total count
 * unchanged.
 */
package circlet.m2.contacts.sources

import circlet.client.M2Ex
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.impl.m2
import circlet.gotoEverything.providers.GotoTeamServerSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo

class ChannelInviteTeamServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    val channelId: (suspend () -> String?)?
) : GotoTeamServerSource(lifetime, workspace) {
    override suspend fun queryServer(batchInfo: BatchInfo, query: String): Batch<GoToEverythingTeamData> {
        // The provider is called again on every query, and null is sent when no provider was
        // given.
        val res = M2Ex(client.api.m2()).teamForInvite(batchInfo, query, channelId?.invoke())
        // flips the 0x1000000 flag in each item's match value
        return Batch(res.next, res.totalCount, res.data.map { it.copy(match = it.match xor 0x1000000) })
    }
}
