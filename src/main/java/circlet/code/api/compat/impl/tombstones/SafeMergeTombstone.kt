package circlet.code.api.compat.impl.tombstones

import circlet.code.api.SafeMergeRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * A safe merge that holds no merge, in the given arena.
 */
internal object SafeMergeTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = SafeMergeRecord(
        arenaId = arenaId,
        id = id,
        safeMerge = null,
        archived = true,
        temporaryId = null
    )
}
