package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewParticipants
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

// Empty participants record used as a tombstone for the given id in an arena.
object ArenaParticipantsTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * Built only from the two ids; the context is unused, and every list and optional field is
     * empty or null.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewParticipants(id, "", null, emptyList(), emptyList(), emptyList(), arenaId)
}
