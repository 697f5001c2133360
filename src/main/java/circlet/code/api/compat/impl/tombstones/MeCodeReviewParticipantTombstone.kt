/*
 * Builds the placeholder MeCodeReviewParticipantRecord from positional arguments: arena and record
 * ids, five nulls, three tombstone refs, true and a final null. The argument order must track the
 * constructor's parameter order.
 */
package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

/**
 * Each ref is resolved by record class when invoke runs, so registerArenaTombstones must already
 * have registered the three selectors.
 */
internal object MeCodeReviewParticipantTombstone : (String, String, CallContext) -> ARecord {
    // Referenced records are tombstones as well
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = MeCodeReviewParticipantRecord(
        arenaId,
        id,
        null,
        null,
        null,
        null,
        null,
        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewRecord::class)) as Ref<CodeReviewRecord>,
        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewParticipants::class)) as Ref<CodeReviewParticipants>,
        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(CodeReviewPendingMessageCounter::class)) as Ref<CodeReviewPendingMessageCounter>,
        true,
        null
    )
}
