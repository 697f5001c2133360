package circlet.code.review

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Read model plus actions for the current user's participation in one review.
 */
interface ReviewParticipantVM : Lifetimed {
    val review: Ref<CodeReviewRecord>
    val me: Ref<TD_MemberProfile>
    val pendingCounter: Ref<CodeReviewPendingMessageCounter>
    val authors: Property<List<Participant>>
    val reviewersCount: Property<Int>
    /**
     * Null when the current user is not a participant of this review.
     */
    val myRole: Property<CodeReviewParticipantRole?>
    /**
     * Null when the current user is not a participant of this review.
     */
    val meParticipant: Property<CodeReviewParticipant?>
    /**
     * Author and reviewer action lists are separate; only Executable actions can be passed to the
     * execute methods.
     */
    val myAuthorActions: Property<List<AuthorAction>>
    val myReviewerActions: Property<List<ReviewerAction>>
    val acceptForeverByDefault: Property<Boolean>
    suspend fun executeAuthorAction(action: AuthorAction.Executable)
    suspend fun executeReviewerAction(action: ReviewerAction.Executable)
    suspend fun removeReviewParticipant(user: ProfileIdentifier, role: CodeReviewParticipantRole)

    /**
     * status is nullable, so a participant may carry no badge at all.
     */
    data class Participant(
        val profile: Ref<TD_MemberProfile>,
        val status: ReviewParticipantStatus?,
        val role: CodeReviewParticipantRole
    )
}
