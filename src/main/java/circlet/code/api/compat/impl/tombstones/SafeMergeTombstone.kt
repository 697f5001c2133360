package circlet.code.api.compat.impl.tombstones

import circlet.code.api.SafeMergeRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * The arena id is stored as reviewId, so a safe-merge tombstone points back to its review's arena.
 */
internal object SafeMergeTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = SafeMergeRecord(
        reviewId = arenaId,
        id = id,
        mergeId = null,
        isTombstone = true,
        description = null
    )
}
