package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Placeholder counter for an id within an arena: zero count, flag true, no other data.
 */
object ArenaPendingCounterTombstone : Function3<String, String, CallContext, ARecord> {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewPendingMessageCounter(id, "", 0, true, null, arenaId)
}
