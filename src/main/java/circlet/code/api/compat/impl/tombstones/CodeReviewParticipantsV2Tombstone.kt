package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewParticipants
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * This record has no tombstone flag; an empty projectId and empty participant lists mark it
 * instead.
 */
internal object CodeReviewParticipantsV2Tombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewParticipants(
        id = id,
        projectId = "",
        participants = emptyList(),
        reviewers = emptyList(),
        authors = emptyList(),
        watchers = emptyList(),
        arenaId = arenaId
    )
}
