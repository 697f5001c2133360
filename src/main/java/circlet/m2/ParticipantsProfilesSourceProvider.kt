/*
 * Supplies a channel's subscriber profiles, in batches, as goto items for a searchable list.
 * Creation starts a UI coroutine that looks up the channel's subscriber counter arena, follows its
 * live records and fetches the counter record, retrying through backoff on failure. Changes to
 * counter are exposed as updated, so list consumers know to reload. Each load asks the server for
 * one page of subscribers matching the query text, prefetches their memberships, and wraps each
 * profile as an item.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelSubscribersCounterArena2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.m2
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.gotoProfileItem
import circlet.gotoEverything.providers.gotoProfile.profileMembership
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.Workspace
import kotlin.random.Random
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.unitSource

class ParticipantsProfilesSourceProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: String,
    val useArena: Boolean = true,
    private val workspace: Workspace
) : Lifetimed, BatchSourceProvider<GotoItem, String> {

    override val local: Boolean get() = false

    /**
     * Starts as null, and every change to it is emitted through updated.
     */
    val counter: MutableProperty<Int?> = mutableProperty(null)

    internal var arenaBasedCounter = useArena
    private val salt = Random.nextInt()

    init {
        // Follow the channel's subscriber counter arena, retrying on failure
        launch(Ui) {
            // If any step throws, backoff re-runs the whole block, so the lookup and subscription
            // are redone from scratch.
            backoff {
                val arenaId = id(ChannelSubscribersCounterArena2, channelId)
                // Scoped to the provider's lifetime and handed to the records handler along with
                // this provider.
                val recalculationLifetimes = SequentialLifetimes(lifetime)
                val arena = client.arena.lookupArena(arenaId)
                arena.recordsLive<ChannelSubscribersCounter2>(lifetime).forEach(lifetime, recordsHandler(this@ParticipantsProfilesSourceProvider, recalculationLifetimes))
                // Resolves the counter record with the fixed id, fetching it if it is not already
                // present in the arena.
                Ref<ChannelSubscribersCounter2>("0", arenaId, client.arena).resolveOrFetch()
            }
        }
    }

    override val updated: Source<Unit> = counter.changes.unitSource()

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        val batchInfo = BatchInfo(query.position, query.batchSize)
        val batch: Batch<Ref<TD_MemberProfile>> = load(batchInfo, query.matcher.text)

        // Memberships for the whole batch are resolved in one request before items are built,
        // rather than one profile at a time.
        client.arena.resolveRefsOrFetch(batch.data.map { profileMembership(it) }, trace = "Channel_Participants")

        val items = batch.data.map { item(it, 2) }

        // Returns the next-batch cursor, the number of entries in this batch and the server's
        // total count.
        return BatchSourceResponse(items, batch.next, batch.data.size, batch.totalCount)
    }

    /**
     * Built on first access and then kept, so no preview source starts unless something reads
     * this.
     */
    val profilesPreview: Property<List<TD_MemberProfile>> by lazy { markAsLazy { profilesPreviewSource(lifetime) } }

    suspend fun load(batchInfo: BatchInfo, query: String): Batch<Ref<TD_MemberProfile>> {
        // Passes the query text to subscribers2 as the filter for this channel's subscribers.
        return M2Ex(client.api.m2()).subscribers2(batchInfo, query, channelId)
    }

    private fun item(profile: Ref<TD_MemberProfile>, weight: Int): GotoItem {
        return gotoProfileItem(profile, workspace, weight, null)
    }

    override val ignorable: Boolean = false
}
