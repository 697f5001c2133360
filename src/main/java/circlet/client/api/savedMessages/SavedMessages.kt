/*
 * Declares the suspending API for saving, unsaving and labelling channel messages, with a fixed
 * list of label colors.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.Api
import circlet.platform.api.Ref

/**
 * The signed-in user's saved messages: a channel's message saved or not, the user's labels and the labels of each saved
 * message. The saved messages stand in the user's arena (SavedMessageArena), each one's labels in its extension record
 * (SavedMessageDetails); the labels in SavedMessageLabelArena.
 */
interface SavedMessages : Api {
    companion object {
    /**
     * Ten strings of six hex digits with no leading '#'; addLabel takes any color string, and
     * nothing in this interface limits it to this list.
     */
    val LABEL_COLORS  = listOf(
        "ED417C", "EF341E", "FD7823", "FDA923", "4DBB5F",
        "28A03C", "7D50AF", "3565D2", "0CB0F2", "06BDB5"
    )
    }

    /** The user's saved messages (not archived) of the messages [messageIds]; a message that is not saved has none. */
    suspend fun getSavedMessages(messageIds: List<String>): List<Ref<SavedMessage>>

    /**
     * Identifies the message by both its channel id and its message id.
     */
    suspend fun addToSavedMessages(channelId: String, messageId: String)

    suspend fun removeFromSavedMessages(channelId: String, messageId: String)

    /** A new label of the user; gives its id. */
    suspend fun addLabel(name: String, color: String): String

    /**
     * Takes a label id, such as the one addLabel returns, together with the channel and message
     * ids.
     */
    suspend fun labelMessage(channelId: String, messageId: String, labelId: String)

    /**
     * Takes the same three ids as labelMessage.
     */
    suspend fun unlabelMessage(channelId: String, messageId: String, labelId: String)
}
