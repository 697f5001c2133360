/*
 * Read-only view of one chat-opening record, implemented by the recorder and handed to its report
 * and cancel callbacks.
 */
package circlet.m2

import circlet.client.api.metrics.ChatsNavigationMethod

/**
 * What one recording of a chat opening holds: its start and the times of its steps (ms).
 */
interface M2OpenChatRecord {
    val id: Int
    val method: ChatsNavigationMethod
    val startTime: Long
    val channelType: String?
    val contactKey: String?
    val channelFromCache: Boolean
    val contactIsResolvedTime: Long?
    val channelIsReadyTime: Long?
    val messagesAreRenderedTime: Long?
}
