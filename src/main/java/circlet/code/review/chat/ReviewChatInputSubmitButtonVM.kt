/*
 * Adds two triggers to the settings, so the button reads its state and acts through one object.
 */
package circlet.code.review.chat

/**
 * The submit button of a review's chat input: the main action (the current one) and the secondary one (the other).
 */
interface ReviewChatInputSubmitButtonVM : ReviewChatInputSettingsVM {
    fun mainAction()
    fun secondaryAction()
}
