/*
 * Loads channel messages around a requested range position by choosing an anchor for that position
 * and asking it to fetch from the server.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition

private class JumpToPositionLoad(
    private val messageRangePosition: MessagesRangePosition,
    private val vm: M2ChannelMessagesReadonlyVm
) {
    suspend operator fun invoke(): M2MessageList {
        // A first-unread position becomes an anchor built from its read time and subscription
        // flag, a message link one from its id, and a date one from that date.
        val initializer = when (val it = messageRangePosition) {
            is MessagesRangePosition.FirstUnread ->
                FirstUnreadAnchor(it.readTime, it.subscribed)

            is MessagesRangePosition.MessageLink ->
                MessageLinkAnchor(it.id)

            is MessagesRangePosition.FirstOnDate ->
                FirstOnDate(it.date)
        }
        // The page size here is vm.limit, not the mode's initial list size.
        return initializer.initFromServer(
            vm.channelId,
            vm.provider,
            vm.limit,
            vm.messages
        )
    }
}
