/*
 * Loads the channel's first page from the server through the view model's list initializer, sized
 * by its mode.
 */
package circlet.m2.channel

private class InitialServerLoad(private val vm: M2ChannelMessagesReadonlyVm) {
    suspend operator fun invoke(): M2MessageList = vm.listInitializer.initFromServer(
        vm.channelId,
        vm.provider,
        vm.mode.initialListSize,
        vm.messages
    )
}
