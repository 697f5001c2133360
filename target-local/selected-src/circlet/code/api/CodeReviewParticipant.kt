package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewParticipant(
    val user: Ref<TD_MemberProfile>,
    val role: CodeReviewParticipantRole,
    val hasOwnedFiles: Boolean?,
    val reviewOnlyOwnedFiles: Boolean?,
    val state: ReviewerState?,
    val isApproveSticky: Boolean?,
    val theirTurn: Boolean?,
    val qualityGateSlots: List<CodeReviewParticipantQualityGateSlot>?,
    val codeOwnerSlots: List<CodeReviewParticipantCodeOwnerSlot>?,
    val addedAt: KotlinXDateTime?
)
