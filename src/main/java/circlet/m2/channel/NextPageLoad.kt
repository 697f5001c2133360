/*
 * Fetches one history range of up to vm.limit messages from the channel, starting at the given
 * time and going in the Next direction.
 */
package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.platform.api.KDateTime

private class NextPageLoad(private val vm: M2ChannelMessagesReadonlyVm, private val from: KDateTime) {
    suspend operator fun invoke(): ChatHistoryRange = vm.provider.load(vm.channelId, from, vm.limit, LoadDirection.Next)
}
