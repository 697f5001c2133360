/*
 * Two submit modes: one is the button's main action and the other its secondary action.
 */
package circlet.code.review.chat

/**
 * What submitting a review chat message does: post it now, or keep it as a draft (pending) message.
 */
enum class ReviewChatInputAction {
    POST_NOW,
    SAVE_DRAFT
}
