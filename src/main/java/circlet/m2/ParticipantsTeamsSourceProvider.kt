/*
 * Provides a paged list of the teams subscribed to one channel, as goto items for a batch source,
 * and keeps a running total in counter. The permission flag derived from chatPermissions gates
 * every request. When it turns true, a single one-item fetch fills counter. When it turns false,
 * counter drops to 0. Changes to counter are republished through updated so the source knows to
 * refresh.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.TD_Team
import circlet.client.api.impl.m2
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoTeamItem
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.unitSource
import runtime.reactive.view

class ParticipantsTeamsSourceProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: String,
    val workspace: Workspace,
    chatPermissions: Property<ChatPermissions>
) : Lifetimed, BatchSourceProvider<GotoItem, String> {
    /**
     * True unless the live ChatPermissions value reports itself empty; it is re-evaluated whenever
     * chatPermissions changes.
     */
    private val canViewTeamsParticipants: Property<Boolean> = derived {
        !chatPermissions.live.isEmpty()
    }

    /**
     * Starts as null until the first batch reports a total.
     */
    val counter: MutableProperty<Int?> = mutableProperty(null)

    init {
        // Each flip of the flag ends the previous inner lifetime lt, which cancels a count fetch
        // still in flight.
        canViewTeamsParticipants.view(lifetime) { lt, canView ->
            if (canView) {
                // Fetch once so that the counter gets the total count
                launch(lt, Ui) {
                    backoff {
                        // Asks for one team with an empty query only to learn the total count,
                        // retrying with backoff if it fails.
                        load(BatchInfo("", 1), "")
                    }
                }
            } else {
                counter.value = 0
            }
        }
    }

    override val local: Boolean = false
    override val ignorable: Boolean = false
    /**
     * Emits Unit on every counter change, so a new total tells consumers to reload.
     */
    override val updated: Source<Unit> = counter.changes.unitSource()

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        val batch = if (canViewTeamsParticipants.value) {
            M2Ex(client.api.m2()).teamSubscribers(
                BatchInfo(query.position, query.batchSize),
                query.matcher.text,
                channelId
            )
        } else {
            emptyBatch()
        }
        // A batch without a total leaves the previous count in place instead of clearing it.
        if (batch.totalCount != null) {
            counter.value = batch.totalCount
        }
        // Each team reference becomes a goto item, and the batch's next cursor, loaded size and
        // total are passed through unchanged.
        return BatchSourceResponse(
            batch.data.map { gotoTeamItem(it, 4) },
            batch.next,
            batch.data.size,
            batch.totalCount
        )
    }

    suspend fun load(batchInfo: BatchInfo, query: String): Batch<Ref<TD_Team>> {
        if (!canViewTeamsParticipants.value) return emptyBatch()
        return M2Ex(client.api.m2()).teamSubscribers(batchInfo, query, channelId).also {
            counter.value = it.totalCount
        }
    }
}
