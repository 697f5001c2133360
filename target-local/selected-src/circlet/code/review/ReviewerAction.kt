package circlet.code.review

/**
 * What the current user can do as a reviewer of a review; all of them are carried out by ReviewParticipantVM.
 */
sealed class ReviewerAction {
    sealed class Executable : ReviewerAction()

    object AcceptChanges : Executable()
    object AcceptForever : Executable()
    object WaitAuthorResponse : Executable()

    /**
     * [accepted]: the reviewer had accepted the changes before.
     */
    data class ResumeReview(val accepted: Boolean) : Executable()
}
