/*
 * Turns an arena id and record id into a SavedMessage with a time from aDateTime(0L) and a true
 * flag. Its two refs are built from the arenas registry's tombstone selectors for M2ChannelRecord
 * and ChannelItemRecord, and each selector is fetched through the context's registry on every
 * call.
 */
@file:Suppress("UNCHECKED_CAST") // createRefFromSelector gives a Ref<*>; the tombstone selector is of the record type asked for

package circlet.client.api.impl.tombstones

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime

object SavedMessageTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * arenaId precedes id here; both are String, so swapping them still compiles.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    SavedMessage(
                        arenaId,
                        id,
                        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)) as Ref<M2ChannelRecord>,
                        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ChannelItemRecord::class)) as Ref<ChannelItemRecord>,
                        aDateTime(0L),
                        true
                        )
}
