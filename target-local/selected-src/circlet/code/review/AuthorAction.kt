package circlet.code.review

/**
 * What the current user can do as an author of a review; Merge goes through the merge button, the others through
 * ReviewParticipantVM.
 */
sealed class AuthorAction {
    sealed class Executable : AuthorAction()

    object EndTurn : Executable()
    object ResumeWork : Executable()
    object CloseReview : Executable()

    object Merge : AuthorAction()
}
