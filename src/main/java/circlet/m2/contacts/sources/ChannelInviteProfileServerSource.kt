/*
 * Runs a plain server profile search for channel invites by replacing the base source's query with
 * the M2 peopleForInvite call, which is passed the current channel id. The result is rebuilt as a
 * new Batch: next and totalCount are copied, and each item's match value is altered.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.M2Ex
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.impl.m2
import circlet.gotoEverything.providers.gotoProfile.GotoProfileServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo

internal class ChannelInviteProfileServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    val channelId: (suspend () -> String?)?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>
) : GotoProfileServerSource(
    lifetime,
    workspace,
    preferredLanguage,
    userBadgeCache,
    secondaryTextAttributes = secondaryTextAttributes
) {

    override suspend fun queryServer(batchInfo: BatchInfo, query: String, exactMatch: Boolean): Batch<GoToEverythingProfileData> {
        val batch = M2Ex(client.api.m2())
            .peopleForInvite(batchInfo, query, channelId?.invoke())

        // xor toggles the single bit 0x8000000 in every item's match, setting it if clear and
        // clearing it if set. All other item fields are kept by copy.
        return Batch(batch.next, batch.totalCount, batch.data.map { it.copy(match = it.match xor 0x8000000) })
    }

}
