package circlet.code.review.chat

import circlet.code.api.CodeReviewParticipantRole
import circlet.code.review.codeReview
import circlet.platform.client.KCircletClient
import circlet.settings.ProfileSettingsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.SequentialLifetimes

class ReviewChatInputSubmitButtonVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val profileSettings: ProfileSettingsVM,
    private val settings: ReviewChatInputSettingsVM,
    private val inputModel: ReviewChatMessageInputVM
) : Lifetimed, ReviewChatInputSettingsVM by settings, ReviewChatInputSubmitButtonVM {
    /**
     * Each action calls next(), which ends the coroutine started by the previous action, so only
     * the latest participant-state update runs.
     */
    private val seqLifetimes = SequentialLifetimes(lifetime)

    override fun mainAction() {
        inputModel.submit(currentAction.value == ReviewChatInputAction.SAVE_DRAFT)
        seqLifetimes.next().launch(Ui) { maybeUpdateParticipantState(currentAction.value) }
    }

    override fun secondaryAction() {
        // The secondary action is the first available action other than the current one; first()
        // throws if there is none.
        val action = availableActions.value.first { currentAction.value != it }
        inputModel.submit(action == ReviewChatInputAction.SAVE_DRAFT)
        seqLifetimes.next().launch(Ui) {
            // Makes the chosen action the stored default before any turn change.
            updateSetting(action)
            maybeUpdateParticipantState(action)
        }
    }

    // An empty draft submitted while it is not the user's turn hands the turn back to them
    private suspend fun maybeUpdateParticipantState(action: ReviewChatInputAction) {
        if (action != ReviewChatInputAction.SAVE_DRAFT || inputModel.attachments.value.isNotEmpty() || inputModel.textState.value.isNotEmpty()) return
        // Only an explicit false counts; a null turn state leaves the review untouched.
        if (isMyTurn.value != false || review == null) return
        val review = review!!
        when (role.value) {
            CodeReviewParticipantRole.Reviewer -> client.codeReview().resumeReview(review.id)
            CodeReviewParticipantRole.Author -> client.codeReview().changeAuthorState(review.id, true, false)
            else -> Unit
        }
    }

    private suspend fun updateSetting(action: ReviewChatInputAction) {
        // The stored setting is true when drafts are the default action and false when messages
        // post immediately.
        val newSetting = when (action) {
            ReviewChatInputAction.POST_NOW -> false
            ReviewChatInputAction.SAVE_DRAFT -> true
        }
        profileSettings.alterSetting(setting, newSetting)
    }
}
