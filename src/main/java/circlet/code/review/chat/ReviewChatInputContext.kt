/*
 * A plain enum with no data; its declaration order fixes each value's ordinal.
 */
package circlet.code.review.chat

/** What a message sent from a review's chat input is: a reply, a timeline message or a new code discussion. */
enum class ReviewChatInputContext {
    REPLY,
    TIMELINE,
    NEW_CODE_DISCUSSION
}
