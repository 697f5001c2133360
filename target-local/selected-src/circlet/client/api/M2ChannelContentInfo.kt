package circlet.client.api

/**
 * What a chat channel is about (a job's feed, a thread...); says which chat features the channel offers.
 */
interface M2ChannelContentInfo {
    val canHavePinnedMessages: Boolean get() = true

    val canHaveThreads: Boolean get() = true
}
