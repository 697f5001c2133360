/*
 * Turns an arena id and record id into a PollRecord with fixed defaults. One ref field is made
 * from the arenas registry's tombstone selector for TD_MemberProfile, so each call reads the
 * context's registry.
 */
@file:Suppress("UNCHECKED_CAST") // createRefFromSelector gives a Ref<*>; the tombstone selector is of the record type asked for

package circlet.client.api.impl.tombstones

import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

object PollTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * Unlike most records here, arenaId comes before id; both are String, so a swap would compile
     * unnoticed.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    PollRecord(
                        arenaId,
                        id,
                        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)) as Ref<TD_MemberProfile>,
                        "",
                        false,
                        0,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null,
                        emptyList(),
                        null
                        )
}
