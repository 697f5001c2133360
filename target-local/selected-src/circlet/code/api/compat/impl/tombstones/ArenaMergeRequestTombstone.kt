package circlet.code.api.compat.impl.tombstones

import circlet.client.api.ProjectKey
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * The state is whichever CodeReviewState is declared first, so reordering that enum changes what
 * this placeholder carries.
 */
object ArenaMergeRequestTombstone : Function3<String, String, CallContext, ARecord> {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = MergeRequestRecord(id, ProjectKey(""), "", 0, "", null, CodeReviewState.values().first(), null, 0L, null, null, null, emptyList(), null, null, null, emptyList(), null, null, null, null, arenaId, null)
}
