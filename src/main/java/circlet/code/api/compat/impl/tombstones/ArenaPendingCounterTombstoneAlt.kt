/*
 * Creates a blank pending-message counter record for an arena from the given ids, setting zero,
 * true and empty or null values.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object ArenaPendingCounterTombstoneAlt : Function3<String, String, CallContext, ARecord> {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewPendingMessageCounter(id, "", 0, true, null, arenaId)
}
