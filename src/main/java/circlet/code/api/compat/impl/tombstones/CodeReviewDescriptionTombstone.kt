package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewDescriptionRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * Builds an empty description: no text, no attachments, in the given arena.
 */
internal object CodeReviewDescriptionTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewDescriptionRecord(
        id = id,
        description = null,
        unfurls = emptyList(),
        temporaryId = null,
        arenaId = arenaId,
        archived = true
    )
}
