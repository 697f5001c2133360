/*
 * Loads the newest page of channel messages from the server, sized by the mode's initial list
 * size, passing the view model's current messages along.
 */
package circlet.m2.channel

private class LatestLoad(
    private val vm: M2ChannelMessagesReadonlyVm
) {
    suspend operator fun invoke(): M2MessageList {
        return LatestMessagesProvider.initFromServer(
            vm.channelId,
            vm.provider,
            vm.mode.initialListSize,
            vm.messages
        )
    }
}
