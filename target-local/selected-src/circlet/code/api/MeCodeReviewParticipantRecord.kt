package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MeCodeReviewParticipantRecord(
    override val arenaId: String,
    override val id: String,
    val role: CodeReviewParticipantRole?,
    val theirTurn: Boolean?,
    val reviewerState: ReviewerState?,
    val isApproveSticky: Boolean?,
    val reviewOnlyOwnedFiles: Boolean?,
    val review: Ref<CodeReviewRecord>,
    val participants: Ref<CodeReviewParticipants>,
    val pendingCounter: Ref<CodeReviewPendingMessageCounter>,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord
