package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewPendingMessage
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime

/**
 * Placeholder pending message dated at epoch zero, with empty strings and the flag set true.
 */
object ArenaPendingMessageTombstone : Function3<String, String, CallContext, ARecord> {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewPendingMessage(id, "", "", aDateTime(0L), null, true, null, arenaId)
}
