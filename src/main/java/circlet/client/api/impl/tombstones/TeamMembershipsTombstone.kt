/*
 * Builds a TeamMembershipsRecord from an arena and id; the context argument is accepted but never
 * read.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.TeamMembershipsRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Placeholder TeamMembershipsRecord whose membership list is always empty.
 */
object TeamMembershipsTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * The record takes id first and arenaId last, the reverse of this method's parameters.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    TeamMembershipsRecord(id, emptyList(), arenaId)
}
