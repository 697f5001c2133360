package circlet.code.api.compat.impl.tombstones

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

/**
 * projectId is empty and role is the first enum constant only because the constructor needs
 * values. If the enum is reordered, the role a tombstone carries changes.
 */
internal object CodeReviewParticipantTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewParticipantRecord(
        id = id,
        projectId = "",
        role = CodeReviewParticipantRole.values().first(),
        profile = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)) as Ref<TD_MemberProfile>,
        reviewerState = null,
        theirTurn = null,
        archived = true,
        temporaryId = null,
        arenaId = arenaId
    )
}
