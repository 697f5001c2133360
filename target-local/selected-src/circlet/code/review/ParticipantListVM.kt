package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.x.XFilteredListState

/**
 * A list of a review's participants that people can be added to (chosen from a dropdown list) and removed from.
 */
interface ParticipantListVM {
    val participantsRecord: Property<CodeReviewParticipants>
    val participants: Property<List<EditableParticipant>>
    val hasPermissionToAdd: LoadingProperty<Boolean>

    /**
     * Makes the dropdown list of people to add, for the lifetime given (null: none to offer).
     */
    val dropdownListState: Property<(Lifetimed) -> XFilteredListState<ParticipantSelectorItem>?>

    suspend fun add(participant: ParticipantSelectorItem)
    suspend fun add(participants: List<ParticipantSelectorItem>)

    interface Participant {
        val profile: Ref<TD_MemberProfile>
        val status: ReviewParticipantStatus?
        val role: CodeReviewParticipantRole
    }

    interface EditableParticipant : Participant {
        val canToggleReviewOnlyOwnedFiles: Property<Boolean>
        val hasPermissionToRemove: LoadingProperty<Boolean>

        suspend fun toggleReviewOnlyOwnedFiles(value: Boolean)
        suspend fun remove()
    }
}
